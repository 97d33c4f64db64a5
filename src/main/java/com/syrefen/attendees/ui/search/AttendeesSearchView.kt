package com.syrefen.attendees.ui.search

import com.syrefen.R
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.paging.map
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.syrefen.attendees.data.AttendeeItem
import com.syrefen.attendees.ui.pager.AttendeesAdapter
import com.syrefen.flow.FlowViewModelStoreOwner
import com.syrefen.flow.ScreenViewEvent
import com.syrefen.flow.ScreenViewEventSource
import com.syrefen.ui.view.SearchInputView
import flow.o_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

/**
 * Representation of the search in Attendees.
 */
@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
class AttendeesSearchView constructor(
    context: o_2
) : ConstraintLayout(context, null, 0), ScreenViewEventSource, ViewModelStoreOwner, KoinComponent {

    /**
     * The view's ViewModel.
     */
    private lateinit var viewModel: AttendeesSearchViewModel

    override lateinit var screenViewEvent: ScreenViewEvent

    /**
     * Called with the attendee of a tapped row.
     */
    var onItemClick: (AttendeeItem) -> Unit = {}

    private val viewModelStoreOwner: FlowViewModelStoreOwner = FlowViewModelStoreOwner()
    private val searchInput: SearchInputView
    private val list: RecyclerView
    private var scope: CoroutineScope? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.attendees_search_view, this)

        searchInput = ViewBindings.findChildViewById<SearchInputView>(this, R.id.search)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.search))
        list = ViewBindings.findChildViewById<RecyclerView>(this, R.id.list)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.list))

        list.layoutManager = LinearLayoutManager(context)
    }

    override val viewModelStore: ViewModelStore
        get() = viewModelStoreOwner.viewModelStore

    fun setViewModel(viewModel: AttendeesSearchViewModel) {
        this.viewModel = viewModel
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val scope = MainScope().also { scope = it }
        val adapter = AttendeesAdapter(
            onItemClick = { onItemClick(it) },
            onFavoriteChanged = AttendeesSearchFavoriteHandler(viewModel)
        )
        list.adapter = adapter
        // Only text changes go through, settled for 200 ms between keystrokes. flatMapLatest
        // cancels the paging stream of an older query when a newer one arrives.
        scope.launch {
            searchInput.input
                .map { it.toString() }
                .distinctUntilChanged()
                .debounce(AttendeesSearchView_TEXT_DEBOUNCE_MS)
                .flatMapLatest { viewModel.pagingData(it) }
                .collectLatest { data -> adapter.submitData(data.map { it as AttendeeItem }) }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope?.cancel()
        scope = null
    }
}

/**
 * The debounce time elapsing between two keystrokes before the search query is submitted.
 */
const val AttendeesSearchView_TEXT_DEBOUNCE_MS = 200L
