package com.syrefen.service.notifications

import android.content.Context
import com.syrefen.meetings.ui.intervals.MeetingIntervalsSettingsKey
import com.syrefen.notifications.Notification
import flow.Flow

/**
 * Opens the meeting times of the notification's event: a MeetingIntervalsSettingsKey of its eventId,
 * with null as second argument.
 */
internal class NotificationHandlerMeetingsTimeSettingsOnNotificationClicked2(
    private val context: Context,
    private val notification: Notification.MeetingsTimeSettings
) : () -> Unit {
    public override fun invoke() {
        Flow.get(context).set(MeetingIntervalsSettingsKey(notification.eventId, null))
    }
}
