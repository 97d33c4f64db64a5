/*
 * Re-keys each emitted list of last messages by roomId; when two share a roomId, associateBy keeps
 * the later one.
 */
package com.syrefen.chats.ui.chats

import com.syrefen.chats.data.LastMessage
import kotlinx.coroutines.flow.FlowCollector

internal class InvitationsByIdMapper(
    private val upstream: FlowCollector<Map<String, LastMessage>>,
) : FlowCollector<List<LastMessage>> {

    override suspend fun emit(value: List<LastMessage>) {
        upstream.emit(value.associateBy { it.roomId })
    }
}
