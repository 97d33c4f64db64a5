package com.syrefen.polls.ui.poll

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * The poll screen's view model as the view and its listeners hold it; PollViewModel implements it.
 */
interface PollViewModelContract {

    val args: PollArguments

    val uiState: StateFlow<PollScreenState>

    val events: Flow<PollViewEvent>

    fun logEvent(name: String)

    fun reloadPoll()
}
