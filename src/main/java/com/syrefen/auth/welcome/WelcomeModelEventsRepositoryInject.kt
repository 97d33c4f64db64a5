/*
 * Provides an EventsRepository lazily by asking the model's Koin container for it on each call.
 */
package com.syrefen.auth.welcome

import com.syrefen.events.EventsRepository

class WelcomeModelEventsRepositoryInject(private val thisInject: WelcomeModel) : Function0<EventsRepository> {
    override operator fun invoke(): EventsRepository = thisInject.getKoin().get<EventsRepository>(EventsRepository::class, null, null)
}
