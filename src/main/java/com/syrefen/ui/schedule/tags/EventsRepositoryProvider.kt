/*
 * Resolves an EventsRepository from the given component's Koin container on each invocation, so it
 * can be used as a plain function returning EventsRepository.
 */
package com.syrefen.ui.schedule.tags

import com.syrefen.events.EventsRepository
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * A provider for [EventsRepository].
 */
internal class EventsRepositoryProvider(
    private val koinComponent: KoinComponent
) : () -> EventsRepository {
    
    /**
     * Null selects the unqualified repository definition.
     */
    private val qualifier: Qualifier? = null
    
    /**
     * Null passes no parameters to the definition.
     */
    private val parameters: ParametersDefinition? = null
    
    override fun invoke(): EventsRepository = koinComponent.getKoin().run {
        get(
            EventsRepository::class,
            qualifier,
            parameters
        )
    }
}
