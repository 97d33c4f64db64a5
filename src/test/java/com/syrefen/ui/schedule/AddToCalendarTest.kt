package com.syrefen.ui.schedule

import com.syrefen.stopApp
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.provider.CalendarContract
import com.syrefen.App
import com.syrefen.domain.CalendarUseCase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/**
 * D6: a session goes to the device calendar with its UTC times and locations; after a favourite
 * the offer to add it comes once per event, and accepting it adds the session.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AddToCalendarTest {

    @After
    fun tearDown() {
        stopApp()
    }

    // The use case steps onto the main thread, which the test runs on: it runs on another thread
    // while the test turns the main looper.
    private fun onBackground(block: suspend () -> Unit) {
        val thread = Thread { runBlocking { block() } }.apply { start() }
        repeat(500) {
            if (!thread.isAlive) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        error("still running")
    }

    @Test
    fun addsTheSessionAndOffersItOnce() {
        val app = RuntimeEnvironment.getApplication()
        val koin = GlobalContext.get()
        insertRows(
            sessionRow(1, "Opening keynote", 34200000, "REPORT", "<p>Welcome</p>"),
            "INSERT INTO location VALUES (1, 101, 'en', 'Main Hall', 1, NULL, NULL, NULL)",
            "INSERT INTO sessionLocation VALUES (101, 1, 1, 0)",
        )
        val calendar = koin.get<CalendarUseCase>()

        onBackground { calendar.addToCalendar(app, 101, 1) }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_INSERT, intent.action)
        assertEquals("Opening keynote", intent.getStringExtra(CalendarContract.Events.TITLE))
        assertEquals(30600000L, intent.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
        assertEquals(34200000L, intent.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0))
        assertEquals("Welcome", intent.getStringExtra(CalendarContract.Events.DESCRIPTION))
        assertEquals("Main Hall", intent.getStringExtra(CalendarContract.Events.EVENT_LOCATION))

        onBackground { calendar.suggestAddingToCalendar(app, 101, 1) }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val added = (1..50).firstNotNullOfOrNull {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).nextStartedActivity ?: run { Thread.sleep(20); null }
        }
        assertEquals("Opening keynote", added?.getStringExtra(CalendarContract.Events.TITLE))

        // Offered once per event.
        onBackground { calendar.suggestAddingToCalendar(app, 101, 1) }
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog())
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
