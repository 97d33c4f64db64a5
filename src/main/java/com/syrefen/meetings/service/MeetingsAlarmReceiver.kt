/*
 * Turns a meetings alarm broadcast into a notification about meetings time settings. onReceive
 * reads the event id, profile id and type extras, and logs and returns if any of them is absent.
 * Login alarms are then limited by a per-profile preference flag, so each profile sees that alarm
 * once. The remaining work runs in a coroutine: it refreshes the profile's intervals, stops if
 * they are configured, and otherwise posts a localized notification through the injected
 * dispatcher.
 */
package com.syrefen.meetings.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat.BigTextStyle

import com.syrefen.app.AppSettings
import com.syrefen.app.BackgroundCoroutineContext
import com.syrefen.app.Preferences
import com.syrefen.meetings.data.IntervalsRepository
import com.syrefen.meetings.data.MeetingsRepository
import com.syrefen.notifications.Notification.MeetingsTimeSettings
import com.syrefen.notifications.NotificationDispatcher
import com.syrefen.service.notifications.AndroidNotificationSender
import com.google.android.gms.internal.mlkit_vision_barcode.C5
import com.google.android.gms.internal.mlkit_vision_common.Y3_2
import com.google.android.gms.internal.mlkit_vision_common.w_2

import java.util.Locale

import kotlinx.coroutines.M_2
import kotlinx.coroutines.launch

import logging.log

import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Shows a notification about the meetings time settings when a meetings alarm fires
 * and the intervals are not configured yet.
 */
internal class MeetingsAlarmReceiver : BroadcastReceiver(), KoinComponent {

    /**
     * These dependencies are resolved lazily through Koin's inject on first use, from the
     * container that getKoin returns.
     */
    private val preferences by inject<Preferences>()

    private val appConfig by inject<AppSettings>()

    private val meetingsRepository by inject<MeetingsRepository>()

    private val intervalsRepository by inject<IntervalsRepository>()

    private val notificationService by inject<NotificationDispatcher>()

    override fun getKoin(): Koin = C5.a()

    override fun onReceive(context: Context, intent: Intent) {
        // -1 marks an absent extra, so an intent that carries -1 as a real id is rejected the same
        // way.
        val eventId = intent.getLongExtra("alarm.eventId", -1L)

        if (eventId == -1L) {
            "MeetingAlarm".log("Unable to display alarm notification: eventId is missing")

            return
        }

        val profileId = intent.getLongExtra("alarm.profileId", -1L)

        if (profileId == -1L) {
            "MeetingAlarm".log("Unable to display alarm notification: profileId is missing")

            return
        }

        val type = intent.getStringExtra("alarm.type")

        if (type == null) {
            "MeetingAlarm".log("Unable to display alarm notification: type is missing")

            return
        }

        // Only login alarms are limited to once per profile; other types notify each time they
        // fire while the intervals are unconfigured.
        if (type == "login") {
            val loginAlarmShown = String.format(Locale.US, "meetings.alarms.loginAlarmShown.%s", profileId)
            val isShown = preferences.sharedPreferences.getBoolean(loginAlarmShown, false)

            if (isShown) {
                "MeetingAlarm".log("Unable to display alarm notification: alarm after login already shown")

                return
            }

            // The flag is written before the background check, so a login alarm that is later
            // stopped because the intervals are configured still counts as shown.
            preferences.putBoolean(String.format(Locale.US, "meetings.alarms.loginAlarmShown.%s", profileId), true)
        }

        // onReceive returns once the coroutine is launched; the refresh and the notification both
        // happen inside it.
        BackgroundCoroutineContext.instance.launch(M_2.b) {
            // Times set elsewhere (on the server, before this sign-in) count too: the stored flag
            // follows the server first; without a network the stored one decides.
            runCatching { intervalsRepository.refresh(profileId) }
            // A null result, meaning no stored settings, counts as not configured, so the
            // notification is still shown.
            val intervals = meetingsRepository.getIntervals(profileId)

            if (intervals?.configured == true) {
                "MeetingAlarm".log("Unable to display alarm notification: intervals already configured")

                return@launch
            }

            val config = appConfig.get()
            val localizedContext = Y3_2.a(context, config.locale)

            val title = localizedContext.getString(2131952323)
            val body = localizedContext.getString(2131952298)
            val action = w_2.a(eventId, profileId)

            val meta = MeetingsTimeSettings(eventId, profileId, action, action, title, null)

            (notificationService as AndroidNotificationSender).showNotification(meta) {
                setContentTitle(title)
                setContentText(body)
                // BigTextStyle lets the full body show when the notification is expanded, beyond
                // the single collapsed line.
                setStyle(BigTextStyle().bigText(body))
            }
        }
    }
}
