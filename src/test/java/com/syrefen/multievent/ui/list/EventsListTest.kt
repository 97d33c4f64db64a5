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
import org.junit.Assert.assertArrayEquals
import org.robolectric.Shadows.shadowOf
import android.widget.TextView
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.multievent.ui.search.SearchScreen
import flow.Flow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * B4: the list of events of this installation, from the server, past events first; B5: the
 * search over them. Both opened by their Flow keys in the activity.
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

    private fun start(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return activity
    }

    @Test
    fun listsTheInstallationsEventsPastFirst() {
        val activity = start()
        Flow.get(activity).set(EventListScreen())

        val texts = screenTexts(activity) { "Tech Forum 2026" in it }
        assertTrue(texts.toString(), "Design Week 2025" in texts && "Tech Forum 2026" in texts)
        assertTrue(texts.indexOf("Design Week 2025") < texts.indexOf("Tech Forum 2026"))
        assertTrue("Main Hall, Riverside Centre" in texts)
    }

    @Test
    fun searchFindsTheEventsByTitle() {
        val activity = start()
        Flow.get(activity).set(SearchScreen())
        screenTexts(activity) { it.isNotEmpty() }

        activity.findViewById<TextView>(com.syrefen.R.id.events_search_query)!!.text = "forum"
        val texts = screenTexts(activity) { "Tech Forum 2026" in it }
        assertTrue(texts.toString(), "Tech Forum 2026" in texts)
        assertEquals(false, "Design Week 2025" in texts)
    }

    /** B4: holding the promotion area for more than four seconds offers the feedback e-mail, to the support address. */
    @Test
    fun holdingThePromotionAreaSendsFeedback() {
        val activity = start()
        Flow.get(activity).set(EventListScreen())
        screenTexts(activity) { "Tech Forum 2026" in it }

        val area = activity.findViewById<View>(com.syrefen.R.id.layout_advertisement)!!
        area.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        Thread.sleep(4100)
        area.dispatchTouchEvent(MotionEvent.obtain(0, 4100, MotionEvent.ACTION_UP, 1f, 1f, 0))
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
