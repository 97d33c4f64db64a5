package com.syrefen.ui.schedule

import android.widget.CheckBox
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.find
import com.syrefen.screenTexts
import com.syrefen.stopApp
import com.syrefen.tap
import com.syrefen.tasks.idleUntil
import com.syrefen.texts
import com.syrefen.ui.schedule.regular.RegularScheduleKey
import com.syrefen.ui.schedule.tags.TagsKey
import flow.Flow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * D3: the schedule's tags filter. The stand-in's "Programme" of event 101 has its filter enabled, so
 * its filter button shows; it opens the event's tags, a picked tag is saved, and back on the
 * schedule only that tag's sessions (and the fillers) show, the button labelled with the tag.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class TagsFilterTest {

    companion object {
        @get:ClassRule @JvmStatic val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    @Test
    fun showsOnlyThePickedTagsSessions() {
        val activity = openScheduleFromMenu(server)
        val root = activity.window.decorView
        idleUntil { "Filter" in texts(root) }
        tap(root, "Filter")
        idleUntil { find(root, CheckBox::class.java).any { it.text.toString() == "Keynote" } }
        assertTrue(Flow.get(activity).history.top<Any>() is TagsKey)
        find(root, CheckBox::class.java).first { it.text.toString() == "Keynote" }.performClick()
        idleUntil { find(root, CheckBox::class.java).firstOrNull { it.text.toString() == "Keynote" }?.isChecked == true }

        activity.onBackPressedDispatcher.onBackPressed()
        val texts = screenTexts(activity) { "Opening keynote" in it && "Keynote" in it }
        assertTrue(Flow.get(activity).history.top<Any>() is RegularScheduleKey)
        assertTrue(texts.toString(), "Keynote" in texts)
        val titles = listOf("Opening keynote", "Building for offline", "Lunch\u200A")
        assertEquals(listOf("Opening keynote", "Lunch\u200A"), texts.filter { it in titles })
    }
}
