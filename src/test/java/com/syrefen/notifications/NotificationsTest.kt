package com.syrefen.notifications

import android.content.Intent
import android.widget.TextView
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class NotificationsTest {

    @After
    fun tearDown() {
        stopApp()
    }

    /**
     * M3: a push of an unknown type is no notification; a local notification, tapped, shows its
     * message in a dialog.
     */
    @Test
    fun tapOnLocalNotificationShowsItsMessage() {
        receive("id" to "1", "type" to "unknown", "title" to "Nothing")
        assertEquals(0, posted().size)

        val local = Notification.fromMap(mapOf("id" to "7", "type" to "local", "title" to "Hall B", "message" to "Doors open"))
        val tap = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("notification", local)
        Robolectric.buildActivity(MainActivity::class.java, tap).setup()
        idleUntil { ShadowDialog.getLatestDialog() != null }
        assertEquals("Doors open", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
    }
}
