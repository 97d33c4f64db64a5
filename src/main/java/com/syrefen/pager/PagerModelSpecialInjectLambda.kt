/*
 * Fetches an AnalyticsDispatcher by type from the Koin root scope each time it is invoked, using
 * the given PagerModel as the Koin component.
 */
package com.syrefen.pager

import analytics.AnalyticsDispatcher
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class PagerModelSpecialInjectLambda(thisInject: PagerModel) : () -> AnalyticsDispatcher {

    private val thisInject: KoinComponent = thisInject
    /**
     * Qualifier and parameters stay null, so the lookup uses the type alone.
     */
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null

    override fun invoke(): AnalyticsDispatcher {
        return thisInject.getKoin().scopeRegistry.rootScope.get(AnalyticsDispatcher::class, qualifier, parameters)
    }
}
