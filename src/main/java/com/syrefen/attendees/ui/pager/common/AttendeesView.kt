package com.syrefen.attendees.ui.pager.common

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.paging.LoadState
import androidx.paging.map
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.syrefen.attendees.data.AttendeeItem
import com.syrefen.attendees.domain.DefaultFavoriteAttendeeUseCase
import com.syrefen.attendees.ui.pager.AttendeesAdapter
import com.syrefen.flow.FlowViewModelStoreOwner
import com.syrefen.flow.ScreenViewEvent
import com.syrefen.flow.ScreenViewEventSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * An attendee list page: its rows come from [viewModel] page by page while the view is attached;
 * a row's star marks the attendee as a favourite, a swipe reloads the list. Keeps its own
 * ViewModelStore, so the view model lives as long as the page.
 */
class AttendeesView(context: Context) : FrameLayout(context, null, 0), ScreenViewEventSource, ViewModelStoreOwner, KoinComponent {

    private val viewModelStoreOwner = FlowViewModelStoreOwner()

    override val viewModelStore: ViewModelStore
        get() = viewModelStoreOwner.viewModelStore

    override lateinit var screenViewEvent: ScreenViewEvent

    lateinit var viewModel: AttendeesViewModel

    /**
     * Called with the attendee of a tapped row.
     */
    var onItemClick: (AttendeeItem) -> Unit = {}

    private val list = RecyclerView(context)

    private val swipeRefresh = SwipeRefreshLayout(context)

    private var scope: CoroutineScope? = null

    init {
        fitsSystemWindows = true
        list.layoutManager = LinearLayoutManager(context)
        swipeRefresh.addView(list, ViewGroup.LayoutParams(-1, -1))
        addView(swipeRefresh, LayoutParams(-1, -1))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val scope = MainScope().also { scope = it }
        val adapter = AttendeesAdapter(
            onItemClick = { onItemClick(it) },
            onFavoriteChanged = { item, favorite ->
                scope.launch { get<DefaultFavoriteAttendeeUseCase>().setFavorite(item, favorite) }
            }
        )
        list.adapter = adapter
        scope.launch {
            viewModel.attendees().collectLatest { data -> adapter.submitData(data.map { it as AttendeeItem }) }
        }
        scope.launch {
            // Any settled refresh ends the swipe spinner, whether the load succeeded or failed.
            adapter.loadStateFlow.collectLatest { swipeRefresh.isRefreshing = it.refresh is LoadState.Loading }
        }
        // Swipe refresh invalidates the data and reloads from the start.
        swipeRefresh.setOnRefreshListener { adapter.refresh() }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope?.cancel()
        scope = null
    }
}
