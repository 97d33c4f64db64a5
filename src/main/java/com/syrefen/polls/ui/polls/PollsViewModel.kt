package com.syrefen.polls.ui.polls

import analytics.AnalyticsDispatcher
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrefen.app.ResourceProvider
import com.syrefen.events.EventsRepository
import com.syrefen.polls.PollsApi
import com.syrefen.ui.apppath.PollSource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext

/**
 * What the polls tabs call on their view model.
 */
internal interface PollsContract {
    fun onTabSelected()
    fun onTabRefresh()
    fun onErrorRefresh()
}

object Polls {
    /**
     * LOAD shows the progress, REFRESH the swipe spinner over the list, SILENT nothing.
     */
    enum class Operation { LOAD, REFRESH, SILENT }
}

sealed interface PollsState

object PollsLoading : PollsState

data class PollsContent(val tabs: List<Section<BookingItem>>, val refreshing: Boolean) : PollsState

data class PollsError(val error: Throwable) : PollsState

/**
 * The "My polls" screen: the current event's polls in two tabs, open and completed.
 */
class PollsViewModel(
    private val api: PollsApi,
    private val eventsRepository: EventsRepository,
    private val resources: ResourceProvider,
    val analytics: AnalyticsDispatcher,
) : ViewModel(), PollsContract {

    /**
     * The tabs: the two sections PollSections builds.
     */
    val tabs = listOf(0, 1)

    private val mutableState = MutableStateFlow<PollsState>(PollsLoading)

    val state: StateFlow<PollsState> = mutableState

    val viewState: Flow<List<Section<BookingItem>>> = mutableState.filterIsInstance<PollsContent>().map { it.tabs }

    fun load(operation: Polls.Operation) {
        val current = mutableState.value
        when {
            operation == Polls.Operation.REFRESH && current is PollsContent -> mutableState.value = current.copy(refreshing = true)
            operation != Polls.Operation.SILENT || current !is PollsContent -> mutableState.value = PollsLoading
        }
        viewModelScope.launch {
            mutableState.value = try {
                val polls = api.getPolls(eventsRepository.getCurrentEventId())
                PollsContent(PollSections.buildSections(resources, polls), refreshing = false)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // A silent reload over a shown list keeps the list.
                if (operation == Polls.Operation.SILENT && current is PollsContent) current else PollsError(e)
            }
        }
    }

    /**
     * Opens the poll's screen the way an app path to the poll does, through the polls' PollSource.
     */
    fun openPoll(context: Context, poll: BookingItem) {
        GlobalContext.get().getOrNull<PollSource>()?.openPoll(context, poll.id, poll.name)
    }

    override fun onTabSelected() = Unit

    override fun onTabRefresh() = load(Polls.Operation.REFRESH)

    override fun onErrorRefresh() = load(Polls.Operation.LOAD)
}
