/*
 * Forwards each event settings value downstream as only its attendee name order, so a collector of
 * settings feeds a collector of name orders.
 */
package com.syrefen.feeds.ui.posts

import com.syrefen.api.content.entities.EventSettings
import kotlinx.coroutines.flow.FlowCollector

class AttendeeNameOrderCollector(
	val downstream: FlowCollector<EventSettings.Settings.AttendeeNameOrder>
) : FlowCollector<EventSettings> {

	override suspend fun emit(value: EventSettings) = downstream.emit(value.settings.attendeeNameOrder)
}
