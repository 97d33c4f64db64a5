package com.syrefen.polls.ui.poll.state

import android.content.Context
import com.syrefen.R
import com.syrefen.api.mobile.entities.PollData
import com.syrefen.polls.ui.poll.Complete

/**
 * The final screen of a completed poll: the result texts of the poll's settings and the retake
 * and results buttons as the poll allows them.
 */
class PollCompletionFactory(private val context: Context) {

    fun create(poll: PollData) = Complete(
        screenTitle = poll.name,
        title = poll.results.title ?: context.getString(R.string.biz_polls_poll_completed),
        subtitle = poll.results.subtitle,
        score = null,
        icon = 0,
        showRetakeButton = poll.canBeRetaken,
        showResultsButton = poll.showResults,
        showContinueButton = false,
        showContinueProgress = false
    )
}
