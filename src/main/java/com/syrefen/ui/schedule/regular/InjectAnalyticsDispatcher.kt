/*
 * Each call resolves an AnalyticsDispatcher from the component's Koin container, with no qualifier
 * and no parameters.
 */
package com.syrefen.ui.schedule.regular

import analytics.AnalyticsDispatcher
import com.syrefen.ui.schedule.endless.EndlessSchedulePagerComponent

class InjectAnalyticsDispatcher(component: EndlessSchedulePagerComponent) : Function0<AnalyticsDispatcher> {

    private val thisInject = component
    private val qualifier = null
    private val parameters = null

    /**
     * The lookup runs on every invoke, so nothing is cached between calls.
     */
    override fun invoke(): AnalyticsDispatcher = thisInject.getKoin().get(AnalyticsDispatcher::class, qualifier, parameters)
}
