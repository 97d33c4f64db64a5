/*
 * Implements the catalog search screen as a LinearLayout that owns its own lifecycle and
 * view-model store, so it can collect flows without a fragment. The constructor inflates the
 * layout, binds the required views and sets up the result list. setViewModel then connects three
 * streams: typed queries go to the view model, navigation events open a dialog, and state updates
 * drive the progress, placeholder and list. The click handlers, onResume and the item adapters all
 * read the lateinit viewModel, so setViewModel must run before the screen resumes or any item is
 * clicked.
 */
package com.syrefen.catalogs.search

import android.os.Build
import android.os.Parcelable
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.O_2
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.room.H_2

import com.syrefen.flow.FlowNavigator as FlowLifecycleObserver
import com.syrefen.flow.FlowLifecycleOwner
import com.syrefen.flow.FlowViewModelStoreOwner
import com.syrefen.ui.view.SearchInputView
import com.syrefen.view.linearLayoutManager
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.syrefen.catalogs.catalog.module.AttendeeItem
import com.syrefen.catalogs.catalog.module.LinkItem as Booking
import com.google.android.gms.common.api.d_2
import com.google.android.gms.internal.mlkit_vision_barcode.a0_2
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.gms.internal.mlkit_vision_common.r3_2

import databinding.LayoutBinding

import app.decoration.ItemSpacingDecoration

import flow.o_2

import com.syrefen.catalogs.catalog.module.AttendeeAdapter
import com.syrefen.catalogs.catalog.module.LinkAdapter as BookingAdapter
import app.items.Catalog2
import app.items.FileItem
import app.items.IconAdapter
import app.items.LinkItem
import app.items.MediaItem
import app.items.Poll2 as PollItem
import app.items.TextItem
import app.items.TextItemAdapter
import app.items.YoutubeLink

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class CatalogSearchView(
        context: o_2
) : LinearLayout(context, null), FlowLifecycleObserver, LifecycleOwner, ViewModelStoreOwner {

    private val lifecycleOwner = FlowLifecycleOwner()
    private val viewModelStoreOwner = FlowViewModelStoreOwner()

    override val lifecycle: Lifecycle
        get() = lifecycleOwner.lifecycle
    override val viewModelStore: ViewModelStore
        get() = viewModelStoreOwner.viewModelStore

    private val binding: LayoutBinding
    /**
     * The same instance backs both the spacing decoration and the list adapter, so submitted items
     * reach both.
     */
    private val adapter = d_2(3, false)

    init {
        LayoutInflater.from(context).inflate(2131558503, this)

        // Each required view is looked up in turn; the first missing one fails the inflation
        val empty = a5_2.a(android.R.id.empty, this) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(android.R.id.empty))
        val input = a5_2.a(android.R.id.input, this) as SearchInputView?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(android.R.id.input))
        val list = a5_2.a(android.R.id.list, this) as RecyclerView?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(android.R.id.list))
        val progress = a5_2.a(android.R.id.progress, this) as FrameLayout?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(android.R.id.progress))

        binding = LayoutBinding(this, empty, input, list, progress, 19)

        // Sets the bottom padding to the system-bar inset and returns the insets unchanged, so
        // child views still receive them.
        O_2.u(this) { _, insets ->
            updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
            insets
        }

        with(binding) {
            input.hint = context.getString(2131951901)
            input.setOnClearListener { (input.binding.fourthView as EditText).text.clear() }

            list.layoutManager = linearLayoutManager(context)
            list.addItemDecoration(ItemSpacingDecoration(context, adapter))

            // Registers one delegate per item class, and every delegate sends its clicks to
            // viewModel.onItemClick with this view's context.
            list.adapter = r3_2.a(
                    adapter,
                    TextItemAdapter.TextAdapter(TextItem::class.java) { item, _ -> viewModel.onItemClick(context, item) },
                    TextItemAdapter.CatalogAdapter(Catalog2::class.java) { item, _ -> viewModel.onItemClick(context, item) },
                    IconAdapter.LinkIconAdapter(LinkItem::class.java, 2131231856) { item, _ -> viewModel.onItemClick(context, item) },
                    IconAdapter.YoutubeLinkIconAdapter(YoutubeLink::class.java, 2131231492) { item, _ -> viewModel.onItemClick(context, item) },
                    IconAdapter.FileIconAdapter(FileItem::class.java, 2131231491) { item, _ -> viewModel.onItemClick(context, item) },
                    IconAdapter.PollIconAdapter(PollItem::class.java, 2131231941) { item, _ -> viewModel.onItemClick(context, item) },
                    IconAdapter.MediaIconAdapter(MediaItem::class.java, 2131231492) { item, _ -> viewModel.onItemClick(context, item) },
                    AttendeeAdapter({ item: AttendeeItem, _: Int -> viewModel.onItemClick(context, item) }, null, 2),
                    BookingAdapter({ item: Booking, _: Int -> viewModel.onItemClick(context, item) }, null, 2)
            )
        }
    }

    override fun onEnter() {
    }

    override fun onResume() {
        // Logs the screen with the current catalog id each time it resumes, then focuses the
        // search field.
        viewModel.preferences.trackScreen(a0_2.a("catalog_id" to viewModel.catalog.id), "Catalog search")
        binding.input.requestFocus()
    }

    override fun onPause() {
    }

    override fun onExit() {
        // From API 30 on, the keyboard is hidden through the window insets controller; older
        // versions go through InputMethodManager with this view's window token.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowInsetsController?.hide(WindowInsets.Type.ime())
        } else {
            ContextCompat.getSystemService(context, InputMethodManager::class.java)?.hideSoftInputFromWindow(windowToken, 0)
        }
    }

    override fun onRemove() {
    }

    override suspend fun prepare() {
    }

    override fun restoreHierarchyState(container: SparseArray<Parcelable>) {
        // The text is cleared only after super has restored the hierarchy, because clearing it
        // earlier would be overwritten by the saved text.
        super.restoreHierarchyState(container)
        (binding.input.binding.fourthView as EditText).setText("") // Shall not be restored
    }

    internal lateinit var viewModel: CatalogSearchViewModel
        private set

    /**
     * Each call adds another set of collectors to lifecycleScope, so it is meant to be called once
     * per view.
     */
    internal fun setViewModel(viewModel: CatalogSearchViewModel) {
        this.viewModel = viewModel

        // The query stream is not limited to STARTED like the streams below it, so every emitted
        // query reaches onQueryChanged for as long as lifecycleScope is active.
        binding.input.input
                .onEach { viewModel.onQueryChanged(it) }
                .launchIn(lifecycleScope)

        viewModel.navigation
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .onEach {
                    // Only SearchResultItem events are handled; any other event is ignored.
                    when (it) {
                        is SearchResultItem -> {
                            val builder = H_2.j(context, "getContext(...)", context, 0)
                            // The item's hint becomes the dialog title, its title the message and
                            // its url the positive button label.
                            builder.setTitle(it.hint)
                            builder.setMessage(it.title)
                            val onClick = it.onClick
                            // With no onClick, the button is given a null listener, so pressing it
                            // only closes the dialog.
                            if (onClick != null) {
                                builder.setPositiveButton(it.url) { _, _ -> onClick.invoke() }
                            } else {
                                builder.setPositiveButton(it.url, null)
                            }
                            builder.create().show()
                        }
                    }
                }
                .launchIn(lifecycleScope)

        viewModel.state
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .onEach {
                    binding.progress.isVisible = it.progress
                    // The list is disabled while progress is shown, so rows cannot be used during
                    // loading.
                    binding.list.isEnabled = !it.progress
                    // A null list means no results exist yet and picks the first text; an empty
                    // list picks the second.
                    binding.empty.setText(
                            if (it.items == null) 2131951811 else 2131952572
                    )
                    // The placeholder is shown whenever there is nothing to list
                    binding.empty.isVisible = it.items.isNullOrEmpty()
                    // Null is replaced by an empty list, so the adapter is cleared rather than
                    // keeping earlier results.
                    adapter.z(it.items ?: listOf<Any>())
                }
                .launchIn(lifecycleScope)
    }


}
