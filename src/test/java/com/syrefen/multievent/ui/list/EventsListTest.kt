package com.syrefen.multievent.ui.list

import com.syrefen.screenTexts
import com.syrefen.stopApp
import com.syrefen.texts
import com.syrefen.find
import com.syrefen.tasks.idleUntil
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertArrayEquals
import org.robolectric.Shadows.shadowOf
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.multievent.startAtEventsList
import com.syrefen.multievent.organiser
import java.net.URL
import java.time.Duration
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * B4: the events list as a first start reaches it (the privacy pages accepted): the installation's
 * events from the stand-in, past events first, and the promotion after them; back in the foreground
 * it loads them again; holding the promotion area sends feedback.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class EventsListTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    @Test
    fun listsTheInstallationsEventsPastFirst() {
        val activity = startAtEventsList().get()
        val texts = texts(activity.window.decorView)
        assertTrue(texts.toString(), "Design Week 2025" in texts && "Tech Forum 2026" in texts)
        assertTrue(texts.indexOf("Design Week 2025") < texts.indexOf("Tech Forum 2026"))
        assertTrue("Main Hall, Riverside Centre" in texts)

        // At the end of the list, after the events, the promotion row (the app's advertisement).
        val list = activity.findViewById<RecyclerView>(com.syrefen.R.id.recycler_events)!!
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        val end = screenTexts(activity) { "Your event here" in it }
        assertEquals(end.toString(), listOf("Your event here", "Hold your own event in the app"), end.takeLast(2))

        // Tapping it opens the app's link (assets/app_state.json) in the browser.
        var row: View = com.syrefen.textViews(list).first { it.text.toString() == "Your event here" }
        while (row.parent !== list) row = row.parent as View
        row.performClick()
        val app = activity.application
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val view = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("https://syrefen.example/organisers", view.dataString)
    }

    /**
     * B4 refresh and A5: an event the organiser publishes meanwhile to this installation (the one whose
     * X-Installation-Id the app's requests carry) is listed once the app comes back to the foreground.
     */
    @Test
    fun comingBackToTheAppRefreshesTheList() {
        val controller = startAtEventsList()
        val installation = Json.parseToJsonElement(URL("http://127.0.0.1:${server.port}/installations").readText()).jsonArray.single().jsonPrimitive.content
        organiser(server, "POST", "installations/$installation/events",
            """{"id": 103, "uuid": "7d3c1f6e-0103-4a52-9f4e-5b0d2c1a0103", "publicId": "LAUNCH27", "title": "Launch Day 2027", "place": "Dock 5", "status": "active", "startDate": "2027-02-01T09:00:00.000Z", "endDate": "2027-02-01T18:00:00.000Z", "registrationState": "unavailable", "readyState": "ready"}""")
        assertFalse("Launch Day 2027" in texts(controller.get().window.decorView))

        controller.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        controller.start().resume()

        val texts = screenTexts(controller.get()) { "Launch Day 2027" in it }
        assertTrue(texts.toString(), "Launch Day 2027" in texts)
    }

    /** B4: holding the promotion area for more than four seconds offers the feedback e-mail, to the support address. */
    @Test
    fun holdingThePromotionAreaSendsFeedback() {
        val activity = startAtEventsList().get()

        // The area at the foot of the list shows while the app has a link (assets/app_state.json); the touch reaches it through the window.
        val area = activity.findViewById<View>(com.syrefen.R.id.layout_advertisement)!!
        idleUntil { area.isShown && area.height > 0 }
        assertTrue(area.isShown)
        val at = IntArray(2).also(area::getLocationInWindow).let { (x, y) -> floatArrayOf(x + area.width / 2f, y + area.height / 2f) }
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0], at[1], 0))
        Thread.sleep(4100)
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 4100, MotionEvent.ACTION_UP, at[0], at[1], 0))
        shadowOf(Looper.getMainLooper()).idle()

        val popup = shadowOf(activity.application).latestPopupWindow
        val items = find(popup.contentView, ListView::class.java).single()
        assertEquals("Send feedback", texts(items).first())
        items.performItemClick(null, 0, items.adapter.getItemId(0))

        val app = activity.application
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val mail = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertArrayEquals(arrayOf("support@syrefen.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
    }
}
