package com.syrefen.ui.session.polls

import android.content.Context
import com.syrefen.ui.apppath.PollSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The Polls tab's presenter: the view lists the model's polls in its scope; a poll opens through
 * the polls part's PollSource.
 */
internal class SessionPollsPresenter(
    private val context: Context,
    val model: SessionPollsModel,
) : PollsCallbacks, KoinComponent {

    val scope: CoroutineScope = MainScope()

    private val polls: PollSource by inject()

    fun onPollClick(item: SessionPollItem) {
        polls.openPoll(context, item.pollId, item.pollName)
    }
}
