package com.syrefen.notifications

import android.app.Activity
import android.os.Looper
import android.view.ContextThemeWrapper
import android.widget.TextView
import com.syrefen.service.notifications.LocalNotificationHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {

    /**
     * M3: a push read into a local notification, tapped, shows its message in a dialog; a push of
     * an unknown type is no notification.
     */
    @Test
    fun tapOnLocalNotificationShowsItsMessage() {
        assertNull(Notification.fromMap(mapOf("id" to "1", "type" to "unknown")))
        val notification = Notification.fromMap(
            mapOf("id" to "7", "type" to "local", "title" to "Hall B", "message" to "Doors open", "eventId" to "47")
        ) as Notification.Local
        assertEquals(47L, notification.extra?.eventId)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val context = ContextThemeWrapper(activity, com.google.android.material.R.style.Theme_MaterialComponents_Light)
        @Suppress("UNCHECKED_CAST")
        val handler = LocalNotificationHandler() as NotificationHandler<Notification>
        CoroutineScope(Dispatchers.Main).launch { handler.onNotificationClicked(context, notification) }
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Doors open", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }
}
