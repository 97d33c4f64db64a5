package com.syrefen.multievent.ui.details

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.feedback.FeedbackSender
import com.syrefen.multievent.ui.hint.HintScreen
import com.syrefen.multievent.ui.list.EventListScreen
import flow.Flow
import logging.LogArchiver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * B7: a tap on an event of the list opens its details, loaded from what the list stored: title,
 * place, description and its buttons (open; register while registration runs). B6: the hint
 * screen opens by its key.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class EventDetailsTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopKoin()
        com.squareup.picasso.Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
    }

    private fun textViews(view: View): List<TextView> = when (view) {
        is TextView -> if (view.isShown) listOf(view) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun screenTexts(activity: MainActivity, until: (List<String>) -> Boolean): List<String> {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val texts = textViews(activity.window.decorView).map { it.text.toString() }
            if (until(texts)) return texts
            Thread.sleep(20)
        }
        return textViews(activity.window.decorView).map { it.text.toString() }
    }

    @Test
    fun tapOnAnEventShowsItsDetails() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // appModule does not take in the feedback sender yet (its definition is left out).
        GlobalContext.get().loadModules(listOf(module {
            single { FeedbackSender(LogArchiver(activity.application), activity.assets, emptyList(), emptyMap()) }
        }))
        Flow.get(activity).set(EventListScreen())
        screenTexts(activity) { "Tech Forum 2026" in it }

        // The tap goes to the event's row.
        var row: View = textViews(activity.window.decorView).first { it.text.toString() == "Tech Forum 2026" }
        while ((row.parent as View) !is androidx.recyclerview.widget.RecyclerView) row = row.parent as View
        row.performClick()

        val texts = screenTexts(activity) { "Two days of talks and workshops." in it }
        assertTrue(Flow.get(activity).history.top<Any>() is EventDetailsScreen)
        assertEquals(
            listOf("Tech Forum 2026", "Main Hall, Riverside Centre", "Two days of talks and workshops.", "Open", "Register"),
            texts.takeLast(5)
        )
    }

    @Test
    fun hintOpensByItsKey() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Flow.get(activity).set(HintScreen())
        val texts = screenTexts(activity) { "How to find your event" in it }
        assertTrue(texts.toString(), "How to find your event" in texts)
    }
}
