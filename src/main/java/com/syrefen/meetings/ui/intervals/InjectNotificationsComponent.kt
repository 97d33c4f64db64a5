package com.syrefen.meetings.ui.intervals

import com.syrefen.notifications.NotificationsComponent

/** Resolves the notifications component from the root Koin scope. */
internal fun MeetingsIntervalsSettingsModel.resolveComponentNotifications(): NotificationsComponent =
    getKoin().get(qualifier = null, parameters = null)
