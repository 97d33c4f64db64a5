/*
 * Resolves the MapsFeature from the key factory's Koin container each time it is invoked, without
 * a qualifier or parameters.
 */
package com.syrefen.events

import maps.MapsFeature
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectMapsFeature(thisInject: EventComponentViewKeyFactory) : () -> MapsFeature {
    /**
     * Typed as KoinComponent, so only getKoin is reached through this field.
     */
    private val thisInject: KoinComponent = thisInject
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null

    override fun invoke(): MapsFeature = thisInject.getKoin().get(qualifier, parameters)
}
