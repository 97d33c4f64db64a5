/*
 * Turns a Koin component into a function that fetches an AnalyticsDispatcher from its container
 * only when called, so building this object does not touch Koin.
 */
package com.syrefen.auth.selectmethod

import analytics.AnalyticsDispatcher
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.Qualifier

/**
 * A reference to a method giving an [AnalyticsDispatcher] instance.
 */
class AnalyticsDispatcherInjection(private val thisInject: KoinComponent) : () -> AnalyticsDispatcher {

    private val qualifier: Qualifier? = null
    private val parameters = null

    /**
     * Each call looks up the type again, with no qualifier or parameters, so Koin uses the unnamed
     * definition.
     */
    override fun invoke(): AnalyticsDispatcher =
        thisInject.getKoin().get<AnalyticsDispatcher>(AnalyticsDispatcher::class, qualifier, parameters) as AnalyticsDispatcher
}
