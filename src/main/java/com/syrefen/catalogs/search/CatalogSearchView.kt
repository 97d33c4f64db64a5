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

import com.syrefen.flow.FlowLifecycleObserver
import com.syrefen.flow.FlowLifecycleOwner
import com.syrefen.flow.FlowViewModelStoreOwner
import com.syrefen.ui.view.SearchInputView
import com.syrefen.view.linearLayoutManager
import com.google.android.gms.common.api.d_2
import com.google.android.gms.internal.mlkit_vision_barcode.a0_2
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.gms.internal.mlkit_vision_common.r3_2

import databinding.LayoutBinding

import app.decoration.ItemSpacingDecoration

import flow.o_2

import app.items.AttendeeAdapter
import app.items.BookingAdapter
import items.CatalogItem
import app.items.FileItem
import app.items.IconAdapter
import app.items.LinkItem
import app.items.MediaItem
import items.PollItem
import app.items.TextItem
import app.items.TextItemAdapter
import items.YoutubeItem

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

        // Only the bottom system-bar inset becomes padding. The insets are returned as they are,
        // so children still receive them.
        O_2.u(this) { _, insets ->
            updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
            insets
        }

        with(binding) {
            input.hint = context.getString(2131951901)
            input.setOnClearListener { it.text.clear() }

            list.layoutManager = linearLayoutManager(context)
            list.addItemDecoration(ItemSpacingDecoration(context, adapter))

            // Every item type gets its own delegate, and all of them send clicks to onItemClick.
            // The lambdas read viewModel only when clicked, so it can be set after init.
            list.adapter = r3_2.a(
                    adapter,
                    TextItemAdapter.Text(TextItem::class.java) { viewModel.onItemClick(context, it) },
                    TextItemAdapter.Catalog(CatalogItem::class.java) { viewModel.onItemClick(context, it) },
                    IconAdapter.Link(LinkItem::class.java, 2131231856) { viewModel.onItemClick(context, it) },
                    IconAdapter.Youtube(YoutubeItem::class.java, 2131231492) { viewModel.onItemClick(context, it) },
                    IconAdapter.File(FileItem::class.java, 2131231491) { viewModel.onItemClick(context, it) },
                    IconAdapter.Poll(PollItem::class.java, 2131231941) { viewModel.onItemClick(context, it) },
                    IconAdapter.Media(MediaItem::class.java, 2131231492) { viewModel.onItemClick(context, it) },
                    AttendeeAdapter({ viewModel.onItemClick(context, it) }),
                    BookingAdapter({ viewModel.onItemClick(context, it) })
            )
        }
    }

    override fun onEnter() {
    }

    override fun onResume2() {
        // The screen is logged on every resume, tagged with the catalog id.
        viewModel.analytics.logScreen(a0_2.a("catalog_id" to viewModel.catalog.id), "Catalog search")
        binding.input.setupContentReceiver()
    }

    override fun onPause2() {
    }

    override fun onExit() {
        // From API 30 the keyboard is hidden through the insets controller, which can be null, and
        // then nothing is hidden. Older versions go through InputMethodManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowInsetsController?.hide(WindowInsets.Type.ime())
        } else {
            d1.b_2.b(context, InputMethodManager::class.java)?.hideSoftInputFromWindow(windowToken, 0)
        }
    }

    override fun onRemove() {
    }

    override suspend fun onCleared() {
    }

    override fun restoreHierarchyState(container: SparseArray<Parcelable>) {
        super.restoreHierarchyState(container)
        // Clearing has to follow super, which would otherwise put the saved query text back into
        // the field.
        binding.input.binding.edit.setText("") // Shall not be restored
    }

    private lateinit var viewModel: CatalogSearchViewModel

    /**
     * The viewModel property is lateinit, and the click handlers and onResume2 read it, so this
     * must run before either. Each call launches another set of collectors.
     */
    fun setViewModel(viewModel: CatalogSearchViewModel) {
        this.viewModel = viewModel

        // This collector is not gated by lifecycle state, so query changes reach the view model
        // even while the view is not STARTED.
        binding.input.input
                .onEach { viewModel.onQueryChanged(it) }
                .launchIn(lifecycleScope)

        // Navigation and state are collected only while STARTED, so a dialog is never shown on a
        // stopped view.
        viewModel.navigation
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .onEach {
                    when (it) {
                        is C_SearchNavigationItem -> {
                            val builder = H_2.j(context, "getContext(...)", context, 0)
                            builder.setTitle(it.hint)
                            builder.a.f = it.title
                            val onClick = it.onClick
                            // Without an onClick the same call is made with a null listener.
                            if (onClick != null) {
                                builder.c(it.url) { _, _ -> onClick() }
                            } else {
                                builder.c(it.url, null)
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
                    // The list stops taking input for as long as the progress overlay is visible.
                    binding.list.isEnabled = !it.progress
                    // Null items and an empty list both show the placeholder but select different
                    // texts for it.
                    binding.empty.setText(
                            if (it.items == null) 2131951811 else 2131952572
                    )
                    // The placeholder is shown whenever there is nothing to list
                    binding.empty.isVisible = it.items.isNullOrEmpty()
                    // Null is passed on as an empty list, so the adapter is cleared rather than
                    // keeping the old rows.
                    adapter.z(it.items ?: listOf())
                }
                .launchIn(lifecycleScope)
    }


}
