/*
 * Acts as a provider function for EventsStore, fetching it from the SplashModel's Koin container
 * on every invoke.
 */
package com.syrefen.ui.splash

import com.syrefen.events.EventsStore
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SplashInjectEventsStore(
    model: SplashModel
) : () -> EventsStore {
    /**
     * SplashModel is a KoinComponent, which is what provides getKoin() here.
     */
    private val thisInject: KoinComponent = model
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null

    override fun invoke(): EventsStore = thisInject.getKoin().get(qualifier, parameters)
}
