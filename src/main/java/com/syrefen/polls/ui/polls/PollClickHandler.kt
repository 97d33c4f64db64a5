/*
 * Handles a tap on a poll row by logging the start with source MY, then opening the poll in the
 * view model's coroutine scope.
 */
package com.syrefen.polls.ui.polls

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.syrefen.polls.PollSource
import kotlinx.coroutines.launch

internal class PollClickHandler(
    private val tabView: PollsTabView,
    private val context: Context
) : (BookingItem, Int) -> Unit {

    override fun invoke(poll: BookingItem, position: Int) {
        // The cast throws if the view model is another PollsContract.
        val viewModel = tabView.viewModel as PollsViewModel

        with(viewModel) {
            analytics.trackPollInitiated(poll.id, poll.name, PollSource.MY)
            viewModelScope.launch {
                openPoll(context, poll)
            }
        }
    }
}
