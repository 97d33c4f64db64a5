/*
 * Resolves an EventsRepository from the tab title owner's Koin container again on every
 * invocation.
 */
package com.syrefen.ui.session.polls

import com.syrefen.events.EventsRepository

internal class EventsRepositoryInjector(private val owner: SessionPollsTabTitle) : () -> EventsRepository {

    override fun invoke(): EventsRepository = owner.getKoin().get()
}
