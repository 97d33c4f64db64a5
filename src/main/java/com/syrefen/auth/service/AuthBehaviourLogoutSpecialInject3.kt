/*
 * Supplies a MenuFlowResetter on demand: each invoke() asks the Koin container of the given
 * AuthBehaviourLogout for one, resolved by type alone.
 */
package com.syrefen.auth.service

import com.syrefen.menu.MenuFlowResetter
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AuthBehaviourLogoutSpecialInject3(thisInject: AuthBehaviourLogout) : Function0<MenuFlowResetter> {

    private val thisInject: KoinComponent = thisInject
    /**
     * Null qualifier and parameters select the unnamed definition for the type.
     */
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null

    override fun invoke(): MenuFlowResetter = thisInject.getKoin().get(qualifier, parameters)
}
