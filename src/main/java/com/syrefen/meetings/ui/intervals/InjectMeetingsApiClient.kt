package com.syrefen.meetings.ui.intervals

import com.syrefen.api.MeetingsApiClient

/** Resolves the meetings API client from the root Koin scope. */
internal fun MeetingsIntervalsSettingsModel.resolveApi(): MeetingsApiClient =
    getKoin().get(qualifier = null, parameters = null)
