/*
 * Poll results screen: it inflates the poll_results layout, binds its list to a delegate-based
 * adapter, and shows exactly one of the list, error, progress or empty panels as the view model's
 * state changes. It acts as its own lifecycle and view model store owner through the flow owners,
 * so the view model that PollResultsKey resolves lives in this view's store. setViewModel must run
 * before onResume, the retry listener or the back handler, because each reads the lateinit
 * viewModel. Every one of those places casts the contract to PollResultsViewModel, so any other
 * implementation fails there.
 */
package com.syrefen.polls.ui.results

import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.text.platform.j
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.room.H_2
import com.syrefen.ImageViewerCallback as ImageViewer
import com.syrefen.R
import com.syrefen.databinding.PollResultsBinding
import com.syrefen.flow.FlowLifecycleOwner
import com.syrefen.flow.FlowNavigator
import com.syrefen.flow.FlowViewModelStoreOwner
import com.syrefen.show
import com.syrefen.view.addBackPressedHandler
import com.syrefen.view.showOnly
import com.google.android.gms.internal.mlkit_vision_common.A3_2
import com.google.android.gms.internal.mlkit_vision_common.r3_2
import app.gallery.ui.QuestionGroupAdapter as ChoiceGroupAdapterDelegate
import app.gallery.ui.QuestionAdapter as TextAdapterDelegate
import app.gallery.ui.ListItemDelegate as TextWithBorderAdapterDelegate
import flow.Flow
import flow.o_2
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PollResultsView(
    context: o_2,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs), FlowNavigator, LifecycleOwner, ViewModelStoreOwner, KoinComponent {

    private val lifecycleRegistry = FlowLifecycleOwner()
    private val viewModelStoreOwner = FlowViewModelStoreOwner()

    private val binding: PollResultsBinding

    private val adapter = j(21)

    private val imageViewer by inject<ImageViewer>()

    /**
     * The four panels switched by state; each state change passes exactly one of them to showOnly.
     */
    private val contentViews: List<ViewGroup>

    private lateinit var viewModel: PollResultsContract

    init {
        LayoutInflater.from(context).inflate(R.layout.poll_results, this)
        val binding = PollResultsBinding.bind(this)

        contentViews = listOf(binding.list, binding.error, binding.progress, binding.empty)
        this.binding = binding

        fitsSystemWindows = true

        binding.toolbar.setNavigationOnClickListener {
            Flow.get(context).goBack()
        }

        binding.list.run {
            // Both the 14 and 12 values are passed to the two text delegates as their spacing
            // arguments.
            val way14dp = H_2.e(1, 14f).toInt()
            val way12dp = H_2.e(1, 12f).toInt()

            // All three delegates open the tapped image through imageViewer in this view's
            // context.
            this.adapter = r3_2.a(
                this@PollResultsView.adapter,
                arrayOf(
                    TextAdapterDelegate(R.drawable.list_item_ripple, way14dp, way12dp) { imageViewer.show(context, it) },
                    TextWithBorderAdapterDelegate(R.drawable.list_item_ripple, way14dp, way12dp) { imageViewer.show(context, it) },
                    ChoiceGroupAdapterDelegate { imageViewer.show(context, it) }
                )
            )

            // Type 0 selects the small-gap branch of ItemSpacingDecoration.
            addItemDecoration(ItemSpacingDecoration(0))
        }

        // Retry reloads straight through the view model: it sets Loading, then sets Success with
        // freshly fetched stats, or Error with whatever was thrown.
        binding.errorView.root.setOnRefreshListener {
            val model = viewModel as PollResultsViewModel
            model.viewModelScope.launch {
                try {
                    // Setting Loading first makes the progress panel show while getPollStats runs.
                    model.state.value = Loading
                    model.state.value = Success(model.getPollStats(model.poll.id, model.poll.extraId))
                } catch (e: Throwable) {
                    model.state.value = Error(e)
                }
            }
        }
    }

    fun setViewModel(viewModel: PollResultsContract) {
        this.viewModel = viewModel

        val model = viewModel as PollResultsViewModel
        binding.toolbar.title = model.poll.name

        // The collector runs in this view's lifecycleScope, so calling setViewModel again starts a
        // second collector on the new model.
        model.state.onEach { state ->
            when (state) {
                is Success -> {
                    // An empty result shows the empty panel instead of the list, but the items are
                    // still passed to the adapter.
                    contentViews.showOnly(if (state.items.isNotEmpty()) binding.list else binding.empty)
                    adapter.x(state.items)
                }
                is Error -> {
                    A3_2.a(binding.errorView.root, state.throwable)
                    contentViews.showOnly(binding.error)
                }
                // Loading is matched by equality, not by type check.
                Loading -> {
                    contentViews.showOnly(binding.progress)
                }
            }
        }.launchIn(lifecycleScope)
    }

    override suspend fun prepare() = Unit

    override fun onEnter() = Unit

    /**
     * Records a screen view with the poll id and name every time the screen resumes.
     */
    override fun onResume() {
        val model = viewModel as PollResultsViewModel
        model.analytics.trackScreen(
            bundleOf(
                "poll_id" to model.poll.id,
                "poll_name" to model.poll.name
            ), "Polls: Results"
        )
    }

    override fun onPause() = Unit

    override fun onExit() = Unit

    override fun onRemove() = Unit

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Registered on every attach; it goes back in the flow, just like the toolbar's navigation
        // button.
        addBackPressedHandler(this) {
            // Throws if no view model has been set yet.
            viewModel
            Flow.get(context).goBack()
        }
    }

    /**
     * lifecycleScope and the store that PollResultsKey resolves into both depend on these
     * flow-provided owners.
     */
    override val lifecycle: Lifecycle get() = lifecycleRegistry.lifecycle

    override val viewModelStore: ViewModelStore get() = viewModelStoreOwner.viewModelStore
}
