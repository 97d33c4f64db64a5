package com.syrefen.service.notifications

import android.content.Context
import com.syrefen.meetings.ui.intervals.MeetingIntervalsSettingsKey
import com.syrefen.notifications.Notification
import flow.Flow

/**
 * Reads settingsId from the notification on each invoke, then sets a MeetingIntervalsSettingsKey
 * built from it with null as second argument.
 */
internal class NotificationHandlerMeetingsTimeSettingsOnNotificationClicked2(
    private val context: Context,
    private val notification: Notification.MeetingsTimeSettings
) : () -> Unit {
    public override fun invoke() {
        val settingsId = notification.settingsId
        Flow.get(context).set(MeetingIntervalsSettingsKey(settingsId, null))
    }
}
