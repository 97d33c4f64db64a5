/*
 * Supplies an EventsRepository on demand: each invoke() asks the Koin container of the given
 * AuthBehaviourLogout for one, resolved by type alone.
 */
package com.syrefen.auth.service

import com.syrefen.events.EventsRepository
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AuthBehaviourLogoutSpecialInject1(thisInject: AuthBehaviourLogout) : Function0<EventsRepository> {

    private val thisInject: KoinComponent = thisInject
    /**
     * Null qualifier and parameters select the unnamed definition for the type.
     */
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null

    override fun invoke(): EventsRepository = thisInject.getKoin().get(qualifier, parameters)
}
