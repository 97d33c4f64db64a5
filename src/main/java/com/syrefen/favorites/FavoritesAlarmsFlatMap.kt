/*
 * Turns the in-app notification setting into a stream of favourite-session lists that reschedules
 * reminder alarms on each list. When the setting is off, alarms are cancelled once and nothing is
 * emitted. When it is on, every list from favoriteSessions for the service's event first cancels
 * existing alarms. It then schedules a broadcast to FavoritesAlarmsReceiver for each session whose
 * trigger time is still ahead and stores the scheduled ids in preferences.
 */
package com.syrefen.favorites

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import androidx.core.content.getSystemService
import com.syrefen.db.FavoriteSession
import java.util.Date
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.onEach
import logging.Logger

/**
 * Suspends until the chosen flow completes, since emitAll collects it into this collector.
 */
internal suspend fun FlowCollector<List<FavoriteSession>>.favoritesAlarmsFlatMap(
    service: DefaultFavoritesAlarmsService,
    inAppNotificationsEnabled: Boolean,
) {
    val favoriteSessionsFlow = if (!inAppNotificationsEnabled) {
        // when disabled, all alarms are cleared
        service.cancelAlarms()
        // An empty flow completes at once, so the collector receives no list.
        emptyFlow<List<FavoriteSession>>()
    } else {
        service
            .favoritesRepository
            .favoriteSessions(service.eventId)
            .onEach { sessions ->
                // existing alarms are reset first
                service.cancelAlarms()

                // afterwards we are scheduling new alarms
                val scheduledAlarms = mutableSetOf<String>()

                sessions.forEach { session ->
                    val id = "alarm-session/${session.eventId}/${session.entityId}"
                    // With an offset of 15 minutes and a window of 5, a session starting at 10:00
                    // gets scheduledMillis 09:45 and triggerMillis 09:40.
                    val scheduledMillis = session.startDateUtc.time - DefaultFavoritesAlarmsService.ALARM_OFFSET
                    val triggerMillis = scheduledMillis - DefaultFavoritesAlarmsService.ALARM_WINDOW

                    // A trigger time already in the past is skipped rather than fired late.
                    if (System.currentTimeMillis() > triggerMillis) {
                        Logger.debug("FavoritesAlarms", "Alarm $id is not scheduled, as it is already expired")
                    } else {
                        // Using the unique id as action keeps intents for different sessions
                        // distinct; the extras are what FavoritesAlarmsReceiver reads back.
                        val intent = Intent(service.context, FavoritesAlarmsReceiver::class.java)
                            .setAction(id)
                            .putExtra("alarm.eventId", session.eventId)
                            .putExtra("alarm.sessionId", session.entityId)
                            .putExtra("alarm.title", session.title)
                            .putExtra("alarm.time", session.startDateUtc.time)

                        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with the same
                        // request code, and FLAG_IMMUTABLE stops other apps from altering its
                        // extras.
                        val pendingIntent = PendingIntent.getBroadcast(
                            service.context,
                            id.hashCode(),
                            intent,
                            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                        )

                        service
                            .context
                            .getSystemService<AlarmManager>()
                            ?.let { alarms ->
                                Logger.debug(
                                    "FavoritesAlarms",
                                    "Scheduling alarm %s at %s",
                                    id,
                                    Date(triggerMillis),
                                )

                                // An id is recorded only when an AlarmManager was obtained, so the
                                // stored set matches the alarms actually passed to setWindow.
                                scheduledAlarms += id
                                // The system may deliver anywhere from triggerMillis up to
                                // triggerMillis plus ALARM_WINDOW, which is scheduledMillis, and
                                // wakes the device.
                                alarms.setWindow(
                                    AlarmManager.RTC_WAKEUP,
                                    triggerMillis,
                                    DefaultFavoritesAlarmsService.ALARM_WINDOW,
                                    pendingIntent,
                                )
                            }
                    }
                }

                // Replaces the stored set on every emission, writing an empty set when no session
                // qualifies.
                service.preferences["favorites.alarms"] = scheduledAlarms
            }
    }

    // Each list reaches the collector only after onEach has scheduled its alarms.
    emitAll(favoriteSessionsFlow)
}
