/*
 * Hosts one pager tab that lists attendees from a paged source. The constructor inflates the
 * layout and binds its five required children, and setViewModel then wires the view model's paging
 * data, load states, placeholder text and alerts to them. Load states pass through a chain of
 * collectors that may drop them before they drive the placeholder, progress and error views. The
 * view is its own lifecycle owner, resumed on attach and stopped on detach, so its observers run
 * only while it is attached.
 */
package com.syrefen.attendees.ui.pager.common

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.paging.CombinedLoadStates
import androidx.paging.cachedIn
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.syrefen.attendees.R
import com.syrefen.attendees.ui.pager.SeparatorPrefixFilter
import com.syrefen.attendees.ui.pager.SeparatorSuffixFilter
import com.syrefen.flow.FlowLifecycleOwner
import com.syrefen.flow.FlowNavigator
import com.syrefen.flow.FlowViewModelStoreOwner
import com.syrefen.flow.ScreenViewEvent
import com.syrefen.flow.ScreenViewEventSource
import com.syrefen.ui.view.ErrorView
import com.syrefen.ui.view.PlaceholderView
import com.syrefen.view.linearLayoutManager
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.material.progressindicator.CircularProgressIndicator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.j
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import bindings.MapPagesBinding

class AttendeesView : FrameLayout, FlowNavigator, ScreenViewEventSource, LifecycleOwner, ViewModelStoreOwner {

    private val lifecycleRegistry = FlowLifecycleOwner()

    private val viewModelStoreOwner = FlowViewModelStoreOwner()

    private val binding: MapPagesBinding

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry.lifecycle

    override val viewModelStore: ViewModelStore
        get() = viewModelStoreOwner.viewModelStore

    /**
     * Must be assigned before meetingsTimeAlert emits, because the observer in setViewModel reads
     * it and reading an unassigned lateinit throws.
     */
    lateinit var meetingsPresenter: MeetingsTimeAlertPresenter

    override lateinit var screenViewEvent: ScreenViewEvent

    constructor(context: Context) : super(context, null, 0) {
        LayoutInflater.from(this.context).inflate(R.layout.attendees_pager, this)

        // Every child of the layout is required; a missing one fails with its resource name
        val list = a5_2.a(R.id.attendees_list, this) as RecyclerView?
            ?: throw missingViewException(R.id.attendees_list)
        val placeholder = a5_2.a(R.id.empty_view, this) as PlaceholderView?
            ?: throw missingViewException(R.id.empty_view)
        val errorView = a5_2.a(R.id.error_view, this) as ErrorView?
            ?: throw missingViewException(R.id.error_view)
        val progress = a5_2.a(R.id.progress, this) as CircularProgressIndicator?
            ?: throw missingViewException(R.id.progress)
        val swipeRefresh = a5_2.a(R.id.swipe_refresh, this) as SwipeRefreshLayout?
            ?: throw missingViewException(R.id.swipe_refresh)
        // The five views are passed in order, and the extension properties below read them back by
        // position, so the two orders must match.
        binding = MapPagesBinding(this, list, placeholder, errorView, progress, swipeRefresh, 8)

        fitsSystemWindows = true
        swipeRefresh.setColorSchemeResources(R.color.colorAccent)
        list.layoutManager = context.linearLayoutManager()
    }

    private fun missingViewException(id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    override fun onEnter() {}

    override fun onResume() {}

    override fun onPause() {}

    override fun onExit() {}

    override fun onRemove() {}

    override suspend fun prepare() {}

    /**
     * Call this once, after construction: each call registers another set of observers on this
     * view's lifecycle, so a second call adds duplicates.
     */
    fun setViewModel(viewModel: AttendeesViewModel) {
        val placeholderView = binding.placeholder as PlaceholderView
        val placeholderState = viewModel.placeholderState
        placeholderView.setTitle(placeholderState.title)
        placeholderView.setDescription(placeholderState.description)
        placeholderView.setIcon(placeholderState.icon)
        val swipeRefresh = binding.swipeRefresh as SwipeRefreshLayout
        swipeRefresh.isEnabled = viewModel.refreshEnabled

        // cachedIn keeps loaded pages in the view model's scope, so re-collecting after a detach
        // and attach reuses them instead of reloading. asLiveData collects on Dispatchers.Default,
        // and observe hands each PagingData to the main thread.
        viewModel.attendees()
            .cachedIn(viewModel.viewModelScope)
            .asLiveData(Dispatchers.Default)
            .observe(this) { data ->
                lifecycleScope.launch {
                    // submitData suspends while its generation is in use, so it runs in a
                    // coroutine tied to this view's lifecycle rather than inside the observer.
                    viewModel.adapter.submitData(data!!)
                }
            }

        val adapter = viewModel.adapter

        // Each through wraps the next collector downstream in a fresh filter for every collection.
        // A state therefore passes the append filter, then the prefix filter, then the suffix
        // filter, and a state dropped by any link never reaches the map. The map yields true only
        // when the refresh has finished and the adapter is empty. For example, refresh NotLoading
        // with 0 items shows the placeholder, while 20 items, or a refresh still Loading, hides
        // it.
        j.r(
            adapter.loadStateFlow.through(::AppendFilterCollector).through(::SeparatorPrefixFilter)
                .through(::SeparatorSuffixFilter)
                .map { it.refresh is LoadState.NotLoading && viewModel.adapter.itemCount == 0 },
            1,
        ).asLiveData(Dispatchers.Default)
            .observe(this) { isEmpty ->
                (binding.placeholder as PlaceholderView).isVisible = isEmpty
            }

        j.p(
            adapter.loadStateFlow.through(::AppendFilterCollector).through(::SeparatorPrefixFilter)
                .through(::SeparatorSuffixFilter)
                .map { it.refresh },
        ).asLiveData(Dispatchers.Default)
            .observe(this) { loadState ->
                (binding.progress as CircularProgressIndicator).isVisible = loadState is LoadState.Loading
                (binding.errorView as ErrorView).isVisible = loadState is LoadState.Error
                // Runs for every refresh state, Loading included, so the pull-down spinner clears
                // as soon as a state arrives. From then on, Loading shows the progress indicator,
                // Error shows the error view, and NotLoading hides both.
                swipeRefresh.isRefreshing = false
            }

        viewModel.meetingsTimeAlert.observe(this) {
            meetingsPresenter.showMeetingsTimeAlert(context)
        }

        // One retry lambda serves both the footer and the error view, and it re-attempts failed
        // loads rather than reloading everything.
        val retry = { viewModel.adapter.retry() }
        (binding.list as RecyclerView).adapter = adapter.withLoadStateFooter(LoadStateFooterAdapter(retry))

        (binding.errorView as ErrorView).setOnRefreshListener { retry() }

        // A pull discards the loaded pages and reloads from the start. The refresh-state observer
        // above clears its spinner.
        swipeRefresh.setOnRefreshListener { viewModel.adapter.refresh() }
    }

    // A pager tab's page has no flow host of its own: its lifecycle runs while it is attached, so
    // the observers above are active while the page is in the pager.
    override fun onAttachedToWindow() {
        // ON_RESUME moves the registry up through CREATED and STARTED, so the observers added in
        // setViewModel become active and each LiveData delivers its latest value.
        super.onAttachedToWindow()
        (lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    /**
     * ON_STOP only lowers the state to CREATED. Observers go inactive but stay registered, so a
     * later attach reactivates them without another setViewModel call.
     */
    override fun onDetachedFromWindow() {
        (lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onDetachedFromWindow()
    }
}

// The attendees pager's names of the binding's positions (kind 8).
private val MapPagesBinding.list get() = firstView
private val MapPagesBinding.placeholder get() = secondView
private val MapPagesBinding.errorView get() = thirdView
private val MapPagesBinding.progress get() = fourthView
private val MapPagesBinding.swipeRefresh get() = fifthView

/**
 * The states of [this] as [collector] hands them on: one link of the load-state chain, each
 * filter written as a collector of its own.
 */
private fun <T> Flow<T>.through(collector: (FlowCollector<T>) -> FlowCollector<T>): Flow<T> =
    flow { collect(collector(this)) }

/**
 * Drops combined load states while the next page is loading, as the separator filters do for the
 * source and the mediator.
 */
private class AppendFilterCollector(private val upstream: FlowCollector<CombinedLoadStates>) : FlowCollector<CombinedLoadStates> {

    override suspend fun emit(value: CombinedLoadStates) {
        // A state whose append is Loading is dropped whatever its refresh holds. The views then
        // keep showing the last state that passed until the page load ends.
        if (value.append is LoadState.Loading) return

        upstream.emit(value)
    }
}
