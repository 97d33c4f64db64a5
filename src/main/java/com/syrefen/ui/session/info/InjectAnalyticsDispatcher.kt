/*
 * Looks up an AnalyticsDispatcher in the model's Koin container on every call, with no qualifier
 * or parameters.
 */
package com.syrefen.ui.session.info

import analytics.AnalyticsDispatcher

private class InjectAnalyticsDispatcher(
    private val model: SessionInfoModel
) : () -> AnalyticsDispatcher {
    override fun invoke(): AnalyticsDispatcher = model.getKoin().get(null, null)
}
