/*
 * Supplies an AnalyticsDispatcher by fetching it from the owner model's Koin container each time
 * it is invoked, with no caching.
 */
package com.syrefen.ui.session.polls

import analytics.AnalyticsDispatcher

internal class AnalyticsDispatcherInjector(private val owner: SessionPollsModel) : () -> AnalyticsDispatcher {

    override fun invoke(): AnalyticsDispatcher = owner.getKoin().get()
}
