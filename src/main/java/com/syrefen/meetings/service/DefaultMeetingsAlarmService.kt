package com.syrefen.meetings.service

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.syrefen.app.DefaultAppStateSource
import com.syrefen.app.Preferences
import com.syrefen.createMainScope
import com.syrefen.events.EventsRepository
import com.syrefen.meetings.data.MeetingsTimeSettingsDao
import com.syrefen.profile.data.ProfileRepository2
import java.time.Clock
import java.util.Date
import kotlin.time.Duration.Companion.hours
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import logging.Logger

/**
 * Reminds the signed-in user to set the meeting times: while the current event has meetings and the
 * profile's times are not set, an alarm is kept that [MeetingsAlarmReceiver] turns into a
 * notification; once the times are set, it is cancelled.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class DefaultMeetingsAlarmService(
    val context: Context,
    private val userRepo: ProfileRepository2,
    private val alarmSettingsService: MeetingsTimeSettingsDao,
    private val timeProvider: Clock,
    private val eventsRepo: EventsRepository,
    private val preferences: Preferences,
    private val appState: DefaultAppStateSource,
) : MeetingsSyncService {

    /** The kinds of meetings alarms; [value] is the alarm.type extra the receiver reads. */
    enum class Type(val value: String) {
        LOGIN("login"),
    }

    private val scope = createMainScope()

    /** Follows the current event (the one opened now, or at the next start). */
    fun start() {
        appState.currentEventId.flatMapLatest { eventId ->
            // Without a current event there is nothing to remind of.
            if (eventId == -1L) return@flatMapLatest emptyFlow()

            val hasMeetings = flow { eventsRepo.observeSettings(eventId).collect(ShowAlarmCollector(this)) }
            val profileId = userRepo.observeProfiles()
                .map { profiles -> profiles.firstOrNull { it.eventId == eventId }?.id ?: -1L }
                .distinctUntilChanged()
            profileId
                .flatMapLatest { id ->
                    // A signed-out user gets no alarm; a profile without stored settings has no times set.
                    val notConfigured = if (id == -1L) flowOf(false) else alarmSettingsService.observe(id)
                        .map { settings -> settings == null || !settings.configured }
                    combine(hasMeetings, notConfigured) { meetings, unset -> alarms(eventId, id, meetings && unset) }
                }
        }
            .onEach { update(it) }
            .launchIn(scope)
    }

    /** The login alarm of the profile to set when [wanted], or to cancel. */
    internal fun alarms(eventId: Long, profileId: Long, wanted: Boolean): Alarms {
        val id = "alarm-meetings/${Type.LOGIN.value}/$eventId/$profileId"
        return if (wanted) {
            val time = timeProvider.millis() + LOGIN_ALARM_DELAY
            Alarms(Type.LOGIN, listOf(ToSchedule(id, time, eventId, profileId)), emptyList())
        } else {
            // After sign-out, the alarms still set for the event's profiles are cancelled too.
            val ids = if (profileId == -1L) {
                preferences.read(PREFERENCE_ALARMS)
                    .filter { it.startsWith("alarm-meetings/${Type.LOGIN.value}/$eventId/") } + id
            } else {
                listOf(id)
            }
            Alarms(Type.LOGIN, emptyList(), ids.map { ToCancel(it) })
        }
    }

    internal fun update(alarms: Alarms) {
        val scheduled = preferences.read(PREFERENCE_ALARMS).toMutableSet()
        val alarmManager = ContextCompat.getSystemService(context, AlarmManager::class.java) ?: return
        alarms.toCancel.forEach { alarm ->
            val item = alarm as ToCancel
            alarmManager.cancel(pendingIntent(Intent(RECEIVER_ACTION).setAction(item.alarmId)))
            scheduled -= item.alarmId
        }
        alarms.toSchedule.forEach { alarm ->
            val item = alarm as ToSchedule
            // An alarm that is already set keeps its time.
            if (item.alarmId in scheduled) return@forEach
            Logger.debug("MeetingAlarm", "Scheduling alarm %s at %s", item.alarmId, Date(item.alarmTime))
            val intent = Intent(RECEIVER_ACTION)
                .setAction(item.alarmId)
                .putExtra("alarm.eventId", item.eventId)
                .putExtra("alarm.profileId", item.profileId)
                .putExtra("alarm.type", alarms.type.value)
            alarmManager.set(AlarmManager.RTC_WAKEUP, item.alarmTime, pendingIntent(intent))
            scheduled += item.alarmId
        }
        preferences.write(PREFERENCE_ALARMS, scheduled)
    }

    /**
     * The request code is the alarm id's hash, so setting an alarm again replaces it. The receiver
     * is named by its class name.
     */
    private fun pendingIntent(intent: Intent): PendingIntent {
        intent.setClassName(context, RECEIVER)
        return PendingIntent.getBroadcast(
            context,
            intent.action.hashCode(),
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
    }

    companion object {
        private const val RECEIVER = "com.syrefen.meetings.service.MeetingsAlarmReceiver"
        private const val RECEIVER_ACTION = "com.syrefen.meetings.ALARM"
        private const val PREFERENCE_ALARMS = "meetings.alarms"

        /** The reminder comes an hour after the user is seen signed in without meeting times. */
        val LOGIN_ALARM_DELAY = 1.hours.inWholeMilliseconds
    }
}
