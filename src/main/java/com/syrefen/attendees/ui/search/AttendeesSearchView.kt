/*
 * Turns what the user types into paged attendee search results and shows them on one screen. The
 * init block inflates the layout, finds the four child views and wires the clear button, but
 * `setViewModel` must run before any typing or clearing, because those paths read the lateinit
 * `viewModel`. Typed text is written into `viewModel.query`. A debounced copy of that query
 * becomes a paging request whose pages feed the shared adapter. The adapter's refresh state,
 * paired with query validity, is reduced to a view state that `AttendeesSearchViewBinder` draws.
 * Lifecycle and `ViewModelStore` come from the flow owners held in fields.
 */
package com.syrefen.attendees.ui.search

import android.os.Build
import com.syrefen.R
import android.view.LayoutInflater
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.paging.cachedIn
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.syrefen.attendees.ui.pager.common.AttendeesLoadingView
import com.syrefen.attendees.ui.pager.common.LoadStateFooterAdapter
import com.syrefen.flow.FlowLifecycleOwner
import com.syrefen.flow.FlowNavigator
import com.syrefen.flow.FlowViewModelStoreOwner
import com.syrefen.flow.ScreenViewEvent
import com.syrefen.flow.ScreenViewEventSource
import com.syrefen.ui.view.PlaceholderView
import com.syrefen.ui.view.SearchInputView
import com.syrefen.view.attachAccessibilityDelegate
import com.syrefen.view.fadeIn
import com.syrefen.view.linearLayoutManager
import flow.o_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Representation of the search in Attendees.
 */
@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
class AttendeesSearchView constructor(
    context: o_2
) : ConstraintLayout(context, null, 0), FlowNavigator, ScreenViewEventSource, LifecycleOwner,
    ViewModelStoreOwner {

    /**
     * The view's ViewModel.
     */
    internal lateinit var viewModel: AttendeesSearchViewModel

    /**
     * Never assigned in this class, so it must be set from outside before it is read, or access
     * throws `UninitializedPropertyAccessException`.
     */
    override lateinit var screenViewEvent: ScreenViewEvent

    /**
     * Backs the `lifecycle` property, so `lifecycleScope` and the `LiveData` observers below
     * follow this owner's lifecycle rather than the hosting activity's.
     */
    private val lifecycleRegistry: FlowLifecycleOwner = FlowLifecycleOwner()
    private val viewModelStoreOwner: FlowViewModelStoreOwner = FlowViewModelStoreOwner()
    private val placeholder: PlaceholderView
    private val searchInput: SearchInputView
    private val list: RecyclerView
    private val loading: AttendeesLoadingView

    init {
        LayoutInflater.from(context).inflate(R.layout.attendees_search_view, this)

        // If the layout lacks an ID, each lookup throws with that resource's name, so a broken
        // layout fails at construction instead of at first use.
        placeholder = ViewBindings.findChildViewById<PlaceholderView>(this, R.id.title)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.title))
        searchInput = ViewBindings.findChildViewById<SearchInputView>(this, R.id.search)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.search))
        list = ViewBindings.findChildViewById<RecyclerView>(this, R.id.list)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.list))
        loading = ViewBindings.findChildViewById<AttendeesLoadingView>(this, R.id.loading)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.loading))

        attachAccessibilityDelegate()

        // An empty string is sent through the same debounced pipeline as typed text; a click
        // before `setViewModel` would throw, because `viewModel` is still unset.
        searchInput.setOnClearListener { viewModel.query.value = "" }
        list.layoutManager = linearLayoutManager(context)
        loading.reset()
        searchInput.setupContentReceiver()
    }

    override fun onEnter() {
        // Hide the soft keyboard when the screen is entered
        if (Build.VERSION.SDK_INT >= 30) {
            // `windowInsetsController` is null while the view is detached, and the call is then
            // skipped; older APIs fall back to the window token.
            windowInsetsController?.hide(WindowInsets.Type.ime())
        } else {
            ContextCompat.getSystemService(context, InputMethodManager::class.java)
                ?.hideSoftInputFromWindow(windowToken, 0)
        }
    }

    /**
     * These flow callbacks need no work here, because all subscriptions live in `lifecycleScope`
     * or observe this owner.
     */
    override fun onResume() = Unit

    override fun onPause() = Unit

    override fun onExit() = Unit

    override fun onRemove() = Unit

    override suspend fun prepare() = Unit

    override val lifecycle: Lifecycle get() = lifecycleRegistry.lifecycle

    override val viewModelStore: ViewModelStore get() = viewModelStoreOwner.viewModelStore

    /** The views that AttendeesSearchViewBinder shows a search state in. */
    internal val bindings get() = AttendeesSearchBindings(list, placeholder, loading)

    @Suppress("LongMethod")
    fun setViewModel(viewModel: AttendeesSearchViewModel) {
        this.viewModel = viewModel

        // The placeholder starts fading in at once, and its text is filled in when
        // `loadDescription` returns; the coroutine is cancelled with this lifecycle.
        lifecycleScope.launch {
            placeholder.fadeIn()
            placeholder.setDescription(viewModel.loadDescription().description)
        }

        searchInput
            .input
            .onEach { query -> viewModel.query.value = query }
            .launchIn(lifecycleScope)

        // If the user types "a", "an", "ann" within 200 ms, only "ann" reaches `onQueryChanged`.
        // `distinctUntilChanged` drops a repeat of the same text, and `flatMapLatest` cancels the
        // previous query's paging once a new request arrives. `cachedIn` keeps loaded pages in
        // `viewModelScope` so a new collector reuses them.
        val request = viewModel
            .query
            .map { it.toString() }
            .distinctUntilChanged()
            .debounce(
                AttendeesSearchView_TEXT_DEBOUNCE_MS
            )
            .onEach { viewModel.onQueryChanged(it) }
            .map { viewModel.createSearchRequest(it) }
            .flatMapLatest { viewModel.pagingData(it) }
            .catch { }
            .cachedIn(
                viewModel.viewModelScope
            )
            .asLiveData(
                Dispatchers.IO
            )

        // `submitData` is given this view's lifecycle, so its paging work stops with the view.
        request.observe(this) { viewModel.adapter.submitData(lifecycle, it) }

        // Error states are filtered out, so a failed refresh leaves the last flag in place. The
        // flag is true only while the source refresh is `Loading`.
        val isRefreshing = viewModel
            .adapter
            .loadStateFlow
            .map { it.source }
            .map { it.refresh }
            .filter { it !is LoadState.Error }
            .map { it is LoadState.Loading }

        // `combine` emits only after both flows have emitted, then again on each change. A state
        // that changes within 50 ms, for example `Loading` then `NotLoading`, is shown only as the
        // later one.
        val events = combine(
            isRefreshing,
            viewModel.query.map { viewModel.isQueryValid(it) }
        ) { refreshing, isQueryValid -> refreshing to isQueryValid }
            .map { (refreshing, isQueryValid) -> viewModel.reduceState(refreshing, isQueryValid) }
            .distinctUntilChanged()
            .debounce(
                50L
            )
            .map { viewModel.toViewState(it) }
            .asLiveData(
                Dispatchers.IO
            )

        // The binder shows each state: the prompt, the progress, the results, or that nobody was found.
        val binder = AttendeesSearchViewBinder(this, viewModel)
        events.observe(this) { viewState -> binder(viewState) }

        // One retry lambda serves both the list footer and the full-screen loading view, so either
        // retries through the same adapter.
        val retryAction = { viewModel.adapter.retry() }
        // The list gets the combined adapter with the footer, not the bare paging adapter, so
        // load-state rows appear after the results.
        val adapter = viewModel.adapter.withLoadStateFooter(LoadStateFooterAdapter(retryAction))

        with(list) {
            this.adapter = adapter
        }

        loading.setRetryAction(retryAction)
    }
}

/**
 * The debounce time elapsing between two keystrokes before the search query is submitted.
 */
const val AttendeesSearchView_TEXT_DEBOUNCE_MS = 200L
