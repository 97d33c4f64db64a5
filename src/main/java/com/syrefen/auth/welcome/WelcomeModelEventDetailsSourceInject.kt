/*
 * Provides an EventDetailsSource lazily by asking the model's Koin container for it on each call.
 */
package com.syrefen.auth.welcome

import com.syrefen.events.EventDetailsSource

class WelcomeModelEventDetailsSourceInject(private val thisInject: WelcomeModel) : Function0<EventDetailsSource> {
    override operator fun invoke(): EventDetailsSource = thisInject.getKoin().get<EventDetailsSource>(EventDetailsSource::class, null, null)
}
