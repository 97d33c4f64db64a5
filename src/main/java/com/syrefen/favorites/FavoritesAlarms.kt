package com.syrefen.favorites

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.syrefen.app.Preferences
import com.syrefen.createMainScope
import com.syrefen.data.DataRepository
import com.syrefen.time.Clock
import kotlin.time.Duration.Companion.minutes
import logging.Logger

internal class FavoritesAlarms(
    private val context: Context,
    private val eventId: String,
    private val clock: Clock,
    private val favoritesRepository: DataRepository,
    private val preferences: Preferences
) : FavoritesAlarmsMarker {

    private val scope = createMainScope()

    private fun cancelAlarms() {
        // Each stored action names one alarm. The whole set is cleared after the loop, even for
        // actions the AlarmManager lookup returned null for.
        val scheduled = preferences.read("favorites.alarms") as Set<String>
        scheduled.forEach { action ->
            Logger.debug("FavoritesAlarms", "Removing alarm %s from schedule", action)
            val intent = Intent(context, FavoritesAlarmsReceiver::class.java).setAction(action)
            // The request code is the action's hash, so each stored action gets its own
            // PendingIntent.
            val pending = PendingIntent.getActivity(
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
    }

}
