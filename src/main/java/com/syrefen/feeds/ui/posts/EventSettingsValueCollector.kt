/*
 * Forwards each event settings value downstream as its branding accent color, turning settings
 * into Int colors.
 */
package com.syrefen.feeds.ui.posts

import com.syrefen.api.content.entities.EventSettings
import kotlinx.coroutines.flow.FlowCollector

class EventSettingsValueCollector(
	val downstream: FlowCollector<Int>
) : FlowCollector<EventSettings> {

	override suspend fun emit(value: EventSettings) = downstream.emit(value.branding.accentColor)
}
