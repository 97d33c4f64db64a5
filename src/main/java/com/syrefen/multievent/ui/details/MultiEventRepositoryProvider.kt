/*
 * Looks up the multievent data EventsRepository, not the events-package one, in Koin on each call.
 */
package com.syrefen.multievent.ui.details

import com.syrefen.multievent.data.EventsRepository

class MultiEventRepositoryProvider(private val model: EventModel) : Function0<EventsRepository> {
    override fun invoke(): EventsRepository = model.getKoin().get()
}
