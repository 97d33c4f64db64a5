/*
 * Adapts a flow of event settings into a flow of colour ints by emitting each value's branding
 * colour to the wrapped collector.
 */
package com.syrefen.chats.ui.chat.messages

import com.syrefen.api.content.entities.EventSettings
import com.syrefen.api.content.entities.brandingColor
import kotlinx.coroutines.flow.FlowCollector

class AccentColorCollector(
    private val upstream: FlowCollector<Int>
) : FlowCollector<EventSettings> {

    override suspend fun emit(value: EventSettings) =
        upstream.emit(value.brandingColor())
}
