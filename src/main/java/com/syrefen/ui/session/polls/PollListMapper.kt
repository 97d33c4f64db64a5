/*
 * Sits between a flow of poll data lists and a downstream collector, turning each emitted list
 * into SessionPollItem rows that keep only id, name and status.
 */
package com.syrefen.ui.session.polls

import com.syrefen.polls.data.PollData
import kotlinx.coroutines.flow.FlowCollector

internal class PollListMapper(
    private val delegate: FlowCollector<List<SessionPollItem>>,
) : FlowCollector<List<PollData>> {

    /**
     * Order and size are kept, so an empty list goes downstream as an empty list.
     */
    override suspend fun emit(data: List<PollData>) {
        delegate.emit(data.map { pollData ->
            SessionPollItem(
                pollData.id,
                pollData.name,
                pollData.status
            )
        })
    }
}
