/*
 * For each EventSettings it receives, forwards the string returned by composeKey() to the wrapped
 * collector.
 */
package com.syrefen.service

import com.syrefen.api.content.entities.EventSettings
import com.syrefen.api.content.entities.composeKey
import kotlinx.coroutines.flow.FlowCollector

internal class EventSettingsKeyMapper<T>(
    private val upstream : FlowCollector<String>
) : FlowCollector<EventSettings> {

    override suspend fun emit(value: EventSettings) {
        upstream.emit(value.composeKey())
    }
}
