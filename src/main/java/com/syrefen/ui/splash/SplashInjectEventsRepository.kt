/*
 * Resolves EventsRepository from the SplashModel's Koin container whenever invoked, so each call
 * goes through the container rather than a value cached here.
 */
package com.syrefen.ui.splash

import com.syrefen.events.EventsRepository
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SplashInjectEventsRepository(
    model: SplashModel
) : () -> EventsRepository {
    private val thisInject: KoinComponent = model
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null

    override fun invoke(): EventsRepository = thisInject.getKoin().get(qualifier, parameters)
}
