package com.syrefen.meetings.ui.intervals

import com.syrefen.meetings.data.IntervalsRepository

/** Resolves the intervals repository from the root Koin scope. */
internal fun MeetingsIntervalsSettingsModel.resolveIntervalsRepository(): IntervalsRepository =
    getKoin().get(qualifier = null, parameters = null)
