/*
 * Resolves the analytics dispatcher from the Koin container reached through the given key factory,
 * anew on every call.
 */
package com.syrefen.events

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import analytics.AnalyticsDispatcher as Analytics

class InjectAnalytics(thisInject: EventComponentViewKeyFactory) : () -> Analytics {
    private val thisInject: KoinComponent = thisInject
    /**
     * A null qualifier selects the unnamed definition of the type.
     */
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null

    override fun invoke(): Analytics = thisInject.getKoin().get(qualifier, parameters)
}
