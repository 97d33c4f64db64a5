/*
 * Returns the ChatsFeature that the key factory's Koin container holds, resolving it on each
 * invocation.
 */
package com.syrefen.events

import com.syrefen.ChatsFeature
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectChatsFeature(thisInject: EventComponentViewKeyFactory) : () -> ChatsFeature {
    private val thisInject: KoinComponent = thisInject
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null

    /**
     * Koin's get fails with an exception when no ChatsFeature definition is registered.
     */
    override fun invoke(): ChatsFeature = thisInject.getKoin().get(qualifier, parameters)
}
