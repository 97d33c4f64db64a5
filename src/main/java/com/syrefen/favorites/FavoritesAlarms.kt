package com.syrefen.favorites

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.syrefen.app.Preferences
import com.syrefen.createMainScope
import com.syrefen.data.DataRepository
import java.time.Clock
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlin.time.Duration.Companion.minutes
import logging.Logger

internal class DefaultFavoritesAlarmsService(
    val context: Context,
    val eventId: String,
    private val clock: Clock,
    val favoritesRepository: DataRepository,
    val preferences: Preferences
) : FavoritesAlarmsMarker {

    private val scope = createMainScope()

    /**
     * Keeps one alarm per favourite session of this device, rescheduled whenever the favourites
     * change. No in-app notification switch is kept on this device, so reminders are on.
     */
    override fun start() {
        flowOf(true)
            .flatMapLatest { enabled -> flow { favoritesAlarmsFlatMap(this@DefaultFavoritesAlarmsService, enabled) } }
            .launchIn(scope)
    }

    fun cancelAlarms() {
        // Each stored action names one alarm. The whole set is cleared after the loop, even for
        // actions the AlarmManager lookup returned null for.
        val scheduled = preferences.read("favorites.alarms") as Set<String>
        scheduled.forEach { action ->
            Logger.debug("FavoritesAlarms", "Removing alarm %s from schedule", action)
            val intent = Intent(context, FavoritesAlarmsReceiver::class.java).setAction(action)
            // The request code is the action's hash, so each stored action gets its own
            // PendingIntent.
            val pending = PendingIntent.getBroadcast(
                context,
                action.hashCode(),
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            ContextCompat.getSystemService(context, AlarmManager::class.java)?.cancel(pending)
        }
        preferences.write("favorites.alarms", null)
    }

    companion object {
        /**
         * 10 minutes is 600000 ms and 5 minutes is 300000 ms.
         */
        val TEN_MINUTES_MS = 10.minutes.inWholeMilliseconds
        val FIVE_MINUTES_MS = 5.minutes.inWholeMilliseconds

        /** The alarm fires this long before the session starts, at the latest. */
        val ALARM_OFFSET = TEN_MINUTES_MS

        /** The window the system may deliver the alarm in, ending at the offset. */
        val ALARM_WINDOW = FIVE_MINUTES_MS
    }

}
