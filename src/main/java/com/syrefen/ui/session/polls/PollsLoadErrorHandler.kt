/*
 * Handles a failed polls load by logging the error message under the SessionPolls tag. It emits
 * nothing, so the collector gets no replacement list.
 */
package com.syrefen.ui.session.polls

import kotlinx.coroutines.flow.FlowCollector
import logging.Logger

internal class PollsLoadErrorHandler : suspend (FlowCollector<List<SessionPollItem>>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<List<SessionPollItem>>, e: Throwable) {
        Logger.log("SessionPolls", "Unable to read polls: ${e.message}")
    }
}
