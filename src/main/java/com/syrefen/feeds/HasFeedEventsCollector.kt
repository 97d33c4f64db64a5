/*
 * Turns each EventSettings into true when any component is an EventComponent.Feed, otherwise
 * false, and forwards that value.
 */
package com.syrefen.feeds

import com.syrefen.api.content.entities.EventComponent
import com.syrefen.api.content.entities.EventSettings
import kotlinx.coroutines.flow.FlowCollector

internal class HasFeedEventsCollector(private val upstream: FlowCollector<Boolean>) : FlowCollector<EventSettings> {

    override suspend fun emit(value: EventSettings) {
        upstream.emit(value.components.any { it is EventComponent.Feed })
    }

}
