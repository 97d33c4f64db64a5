/*
 * Hands the SsoAuthModel an AnalyticsDispatcher, fetched from Koin anew on every call.
 */
package com.syrefen.auth.sso

import analytics.AnalyticsDispatcher
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the dependency from the model's Koin instance.
 */
class SsoAuthModelInjectAnalytics(
    private val thisInject: SsoAuthModel
) : () -> AnalyticsDispatcher {

    /**
     * Both stay null, so Koin resolves the default, unqualified definition and passes no
     * parameters.
     */
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null

    override fun invoke(): AnalyticsDispatcher =
        thisInject.getKoin().get<AnalyticsDispatcher>(qualifier, parameters)
}
