/*
 * Turns a Koin component into a function that resolves an EventsRepository from that component's
 * container each time it is called, rather than when this object is created.
 */
package com.syrefen.auth.selectmethod

import com.syrefen.events.EventsRepository
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.Qualifier

/**
 * A reference to a method giving a [EventsRepository] instance.
 */
class EventsRepositoryInjection(private val thisInject: KoinComponent) : () -> EventsRepository {

    private val qualifier: Qualifier? = null
    private val parameters = null

    /**
     * Uses the unnamed definition with no parameters.
     */
    override fun invoke(): EventsRepository =
        thisInject.getKoin().get<EventsRepository>(EventsRepository::class, qualifier, parameters) as EventsRepository
}
