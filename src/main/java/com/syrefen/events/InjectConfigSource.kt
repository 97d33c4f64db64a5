/*
 * Resolves the ConfigSource from the key factory's Koin container each time it is invoked.
 */
package com.syrefen.events

import com.syrefen.ConfigSource
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectConfigSource(thisInject: EventComponentViewKeyFactory) : () -> ConfigSource {
    private val thisInject: KoinComponent = thisInject
    private val qualifier: Qualifier? = null
    /**
     * Null parameters mean no values are handed to the definition that builds it.
     */
    private val parameters: ParametersDefinition? = null

    override fun invoke(): ConfigSource = thisInject.getKoin().get(qualifier, parameters)
}
