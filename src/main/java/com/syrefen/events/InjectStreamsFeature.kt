/*
 * Resolves the StreamsFeature from the Koin container reached through the key factory whenever it
 * is called.
 */
package com.syrefen.events

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import streams.StreamsFeature

class InjectStreamsFeature(thisInject: EventComponentViewKeyFactory) : () -> StreamsFeature {
    private val thisInject: KoinComponent = thisInject
    private val qualifier: Qualifier? = null
    /**
     * A null value hands no parameters to the definition.
     */
    private val parameters: ParametersDefinition? = null

    override fun invoke(): StreamsFeature = thisInject.getKoin().get(qualifier, parameters)
}
