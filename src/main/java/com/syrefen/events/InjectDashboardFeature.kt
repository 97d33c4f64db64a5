/*
 * Fetches the DashboardFeatureContract from the key factory's Koin container whenever invoked,
 * asking for the unnamed definition with no parameters.
 */
package com.syrefen.events

import com.syrefen.DashboardFeatureContract
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectDashboardFeature(thisInject: EventComponentViewKeyFactory) : () -> DashboardFeatureContract {
    private val thisInject: KoinComponent = thisInject
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null

    /**
     * Whether each call returns the same instance depends on how the type is declared in the Koin
     * module.
     */
    override fun invoke(): DashboardFeatureContract = thisInject.getKoin().get(qualifier, parameters)
}
