/*
 * Fetches the SessionNavigator from the key factory's Koin container each time it is invoked, with
 * no qualifier or parameters.
 */
package com.syrefen.events

import com.syrefen.SessionNavigator
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectSessionNavigator(thisInject: EventComponentViewKeyFactory) : () -> SessionNavigator {
    private val thisInject: KoinComponent = thisInject
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null

    /**
     * Each call performs a fresh container lookup; nothing is cached in this class.
     */
    override fun invoke(): SessionNavigator = thisInject.getKoin().get(qualifier, parameters)
}
