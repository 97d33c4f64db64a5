package com.syrefen.auth.quckstart

import analytics.AnalyticsDispatcher
import org.koin.core.component.inject

/** Resolves the analytics dispatcher from Koin on first access. */
class InjectAnalytics(thisInject: QuickstartModel) : Lazy<AnalyticsDispatcher> by thisInject.inject<AnalyticsDispatcher>()
