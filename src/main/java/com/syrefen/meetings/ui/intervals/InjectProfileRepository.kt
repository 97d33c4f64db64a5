package com.syrefen.meetings.ui.intervals

import com.syrefen.profile.data.ProfileRepository

/** Resolves the profile repository from the root Koin scope. */
internal fun MeetingsIntervalsSettingsModel.resolveProfileRepository(): ProfileRepository =
    getKoin().get(qualifier = null, parameters = null)
