/*
 * Fetches the EventsRepository from the model's Koin container every time it is invoked.
 */
package com.syrefen.ui.schedule.tags.button

import com.syrefen.events.EventsRepository

internal class EventsRepositoryProvider(private val model: ScheduleFilterModel) : () -> EventsRepository {

	override fun invoke() = model.getKoin().get<EventsRepository>()
}
