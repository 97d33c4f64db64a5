package com.syrefen.polls.ui.results

import analytics.AnalyticsDispatcher
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrefen.app.ResourceProvider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The results of [poll]: its questions with the share of answers each option got, loaded when the
 * screen opens.
 */
class PollResultsViewModel(
    val resources: ResourceProvider,
    val poll: PollResultsScreen,
    val getPollStats: GetPollStatsUseCase,
    val analytics: AnalyticsDispatcher
) : ViewModel(), PollResultsContract {

    val state = MutableStateFlow<PollResultsState>(Loading)

    init {
        viewModelScope.launch {
            state.value = try {
                Success(getPollStats(poll.id, poll.extraId))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Error(e)
            }
        }
    }
}
