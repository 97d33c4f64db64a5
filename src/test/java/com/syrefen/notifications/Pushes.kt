package com.syrefen.notifications

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import com.syrefen.tasks.idleUntil
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Android notifications the app has posted. */
fun posted(): List<android.app.Notification> =
    shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications

/** Hands a push with [data] to the app's push receiver, as the push host does. */
fun receive(vararg data: Pair<String, String>) {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    Robolectric.buildService(NotificationsReceiver::class.java).create().get()
        .onMessageReceived(RemoteMessage.Builder("syrefen").setData(mapOf(*data)).build())
}

/**
 * Hands a push with [data] to the app's push receiver; gives the Android notification it posted, once posted (the
 * shadow keeps the posted ones in a hash map, in no order: the new one is the one not there before).
 */
fun push(vararg data: Pair<String, String>): android.app.Notification {
    val before = posted()
    receive(*data)
    val fresh = { posted().lastOrNull { new -> before.none { it === new } } }
    idleUntil { fresh() != null }
    return checkNotNull(fresh()) { "no notification posted for ${data.toList()}" }
}

/** The intent a tap on the notification that the push of [data] posts starts. */
fun pushAndTap(vararg data: Pair<String, String>): Intent = shadowOf(push(*data).contentIntent).savedIntent
