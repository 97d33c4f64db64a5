/*
 * Shows and cancels system notifications for the app through one fixed channel. showNotification
 * creates the channel on Android O and later, applies shared defaults to a compat builder, then
 * runs the caller's builder block so it can set text and style. It attaches a tap intent that
 * opens MainActivity with the notification as an extra, and posts only when POST_NOTIFICATIONS is
 * granted. Posting and cancelling both use the hash code of the notification's id string as the
 * system id, so cancelNotifications removes what showNotification posted.
 */
package com.syrefen.service.notifications

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import com.syrefen.app.AppMarker
import com.syrefen.notifications.Notification
import com.syrefen.notifications.NotificationDispatcher
import com.syrefen.service.R
import com.mercdev.syrefen.ui.MainActivity
import androidx.core.app.NotificationCompat.Builder as NotificationBuilder
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

class AndroidNotificationSender(
    val context: Context,
    @Suppress("UNUSED_PARAMETER") appMarker: AppMarker? = null
) : NotificationDispatcher {
    override fun showNotification(
        notification: Notification,
        factory: NotificationBuilder.() -> Unit
    ) = with(context) {
        // Every notification goes to this single channel id. Calling createNotificationChannel
        // again with an existing id does not change the channel's importance or sound once the
        // user has seen it.
        val channelId = "syrefen"
        val notificationManager = NotificationManagerCompat.from(context)
        val audioUri = Settings.System.DEFAULT_NOTIFICATION_URI
        val audioAttributes = android.app.Notification.AUDIO_ATTRIBUTES_DEFAULT

        val name = getString(R.string.main_notifications_channel)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH

            val channel = NotificationChannel(channelId, name, importance)
            channel.description = null
            channel.group = null
            channel.setShowBadge(true)
            channel.setSound(audioUri, audioAttributes)
            channel.enableLights(false)
            channel.lightColor = 0
            channel.vibrationPattern = null
            channel.enableVibration(true)

            notificationManager.createNotificationChannel(channel)
        }

        val builder = NotificationBuilder(context, channelId)
        builder.setSmallIcon(R.drawable.ic_small_notification)
        // The ARGB literal is a Long above Int.MAX_VALUE, and toInt keeps its bits, which gives a
        // negative Int.
        builder.setColor(0xFF5806BF.toInt())
        // Auto-cancel flag
        builder.setAutoCancel(true)
        // High priority
        builder.setPriority(1)
        // All default sound, vibration and lights
        builder.setDefaults(-1)

        // Runs after the defaults so the caller's block can override any of them.
        builder.factory()

        // A distinct request code per notification keeps the PendingIntents apart, so
        // FLAG_UPDATE_CURRENT does not replace another notification's extra. Two notifications
        // with equal hash codes would share one intent.
        val requestCode = notification.hashCode()

        Intent(context, MainActivity::class.java)
            .putExtra("notification", notification)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .run {
                PendingIntent.getActivity(
                    context,
                    requestCode,
                    this,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            }
            .also { pendingIntent -> builder.setContentIntent(pendingIntent) }

        // Without the permission nothing is posted and no error is raised, but the channel has
        // already been created.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            notificationManager.notify(
                notification.id.hashCode(),
                builder.build()
            )
        }

        // Makes the with block return Unit, not the value of the if expression.
        Unit
    }

    /**
     * Hashes each id the same way notify did. Ids that were never posted are ignored.
     */
    override fun cancelNotifications(ids: List<String>) {
        ContextCompat.getSystemService(context, NotificationManager::class.java)
            ?.apply {
                ids.forEach {
                    cancel(it.hashCode())
                }
            }
    }
}
