/*
 * A FrameLayout that shows a feed's themes in a list and acts as its own LifecycleOwner and
 * ViewModelStoreOwner, delegating both to Flow owner objects. The constructor inflates the layout,
 * requires the RecyclerView and attaches an adapter whose clicks go to the view model's
 * onSelected. setViewModel must be called afterwards. It streams the view model's theme lists into
 * the list while the view is started, and it refreshes the themes on every resume after the first.
 */
package com.syrefen.feeds.ui.themes

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.syrefen.flow.FlowLifecycleOwner
import com.syrefen.flow.FlowViewModelStoreOwner
import com.syrefen.view.linearLayoutManager
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.gms.internal.mlkit_vision_common.r3_2
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class FeedThemesView(context: Context) :
    FrameLayout(context, null),
    LifecycleOwner,
    ViewModelStoreOwner {

    /**
     * Null until setViewModel is called; clicks that arrive before then are dropped by the safe
     * call.
     */
    private var viewModel: ThemeViewModel? = null

    private val lifecycleRegistry = FlowLifecycleOwner()
    private val viewModelStoreOwner = FlowViewModelStoreOwner()
    private val adapterHolder: androidx.compose.ui.text.platform.j

    init {
        LayoutInflater.from(getContext()).inflate(2131558591, this)
        // The RecyclerView is required; if it is absent, the exception names the resource of the
        // missing id.
        val recycler = a5_2.a(2131366356, this) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(resources.getResourceName(2131366356))
            )

        adapterHolder = androidx.compose.ui.text.platform.j(21)

        recycler.layoutManager = linearLayoutManager(context)
        recycler.adapter = r3_2.a(
            adapterHolder,
            FeedThemesAdapter { item, _ -> viewModel?.onSelected(context, item) }
        )
    }

    /**
     * lifecycleScope, flowWithLifecycle and repeatOnLifecycle all follow this lifecycle, so
     * nothing is collected until the Flow owner reaches STARTED.
     */
    override val lifecycle get() = lifecycleRegistry.lifecycle

    override val viewModelStore get() = viewModelStoreOwner.viewModelStore

    /**
     * The view model must be a FeedThemesViewModel, otherwise the cast below throws.
     */
    fun setViewModel(viewModel: ThemeViewModel) {

        this.viewModel = viewModel

        ((viewModel as FeedThemesViewModel))
            .themes
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { adapterHolder.x(it) }
            .launchIn(lifecycleScope)

        // The refresh runs in viewModelScope, so it is not cancelled when the view leaves RESUMED.
        // Because viewResumed lives in the view model, a new view given the same view model
        // refreshes on its first resume. Update failures are logged, not thrown.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // The first resume only marks the view as shown; later ones refresh the themes
                when {
                    !viewModel.viewResumed -> viewModel.viewResumed = true
                    else -> viewModel.viewModelScope.launch { viewModel.updateThemes() }
                }
            }
        }
    }
}
