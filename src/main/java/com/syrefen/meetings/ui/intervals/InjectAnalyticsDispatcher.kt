package com.syrefen.meetings.ui.intervals

import analytics.AnalyticsDispatcher

/** Resolves the analytics dispatcher from the root Koin scope. */
internal fun MeetingsIntervalsSettingsModel.resolveAnalytics(): AnalyticsDispatcher =
    getKoin().get(qualifier = null, parameters = null)
