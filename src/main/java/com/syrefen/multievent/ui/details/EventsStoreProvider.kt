/*
 * Looks up the EventsStore in the model's Koin container on each call.
 */
package com.syrefen.multievent.ui.details

import com.syrefen.events.EventsStore

class EventsStoreProvider(private val model: EventModel) : Function0<EventsStore> {
    override fun invoke(): EventsStore = model.getKoin().get()
}
