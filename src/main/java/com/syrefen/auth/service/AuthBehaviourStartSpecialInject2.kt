/*
 * Supplies a DashboardFeatureContract on demand: each invoke() asks the Koin container of the
 * given AuthBehaviourStart for one, resolved by type alone.
 */
package com.syrefen.auth.service

import com.syrefen.DashboardFeatureContract
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AuthBehaviourStartSpecialInject2(thisInject: AuthBehaviourStart) : Function0<DashboardFeatureContract> {

    private val thisInject: KoinComponent = thisInject
    /**
     * Null qualifier and parameters select the unnamed definition for the type, with nothing
     * passed in.
     */
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null

    override fun invoke(): DashboardFeatureContract = thisInject.getKoin().get(qualifier, parameters)
}
