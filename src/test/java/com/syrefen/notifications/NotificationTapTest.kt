package com.syrefen.notifications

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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class NotificationTapTest {

    @After
    fun tearDown() {
        stopApp()
    }

    /**
     * M3: a tap goes to the handler of its kind (an alert push, posted with its title, shows its
     * message when tapped); a push of an unknown kind is no notification.
     */
    @Test
    fun tapIsRoutedToTheHandlerOfItsKind() {
        receive("id" to "1", "type" to "unknown", "title" to "Nothing")
        assertEquals(0, posted().size)
        val tap = pushAndTap("id" to "a1", "type" to "alert", "title" to "Welcome", "message" to "Doors open at 9")
        Robolectric.buildActivity(MainActivity::class.java, tap).setup()
        idleUntil { ShadowDialog.getLatestDialog() != null }
        assertEquals("Doors open at 9", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
    }
}
