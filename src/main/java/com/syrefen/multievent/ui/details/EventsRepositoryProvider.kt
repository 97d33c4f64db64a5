/*
 * Looks up the events-package EventsRepository in the model's Koin container on each call.
 */
package com.syrefen.multievent.ui.details

import com.syrefen.events.EventsRepository

class EventsRepositoryProvider(private val model: EventModel) : Function0<EventsRepository> {
    override fun invoke() = model.getKoin().get<EventsRepository>()
}
