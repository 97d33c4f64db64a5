package com.syrefen.ui.schedule

import android.widget.CheckBox
import com.google.android.material.tabs.TabLayout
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
 * D3/D5: the schedule's tags filter. The stand-in's "Programme" of event 101 has its filter enabled, so
 * its filter button shows; it opens the event's tags ("Schedule" once, for the sessions without a tag)
 * and the favourites item; each pick is saved and stays ticked, and back on the schedule only the
 * sessions of the picked tags, the starred ones while the favourites item is picked, and the fillers show.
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
    fun showsOnlyThePickedTagsAndFavouritesSessions() {
        val activity = openScheduleFromMenu(server)
        val root = activity.window.decorView
        val box = { title: String -> find(root, CheckBox::class.java).filter { it.text.toString() == title } }
        val titles = listOf("Opening keynote", "Building for offline", "Lunch\u200A")
        val days = { find(root, TabLayout::class.java).firstOrNull { it.isShown }?.tabCount ?: 1 }
        val picked = mutableSetOf<String>()
        // Opens the filter (the earlier picks ticked), clicks the box of [title] (it stays ticked), goes
        // back and waits for the first day's [shown] titles and [dayCount] days.
        fun pick(title: String, shown: List<String>, dayCount: Int): List<String> {
            idleUntil { "Filter" in texts(root) }
            tap(root, "Filter")
            val ticked = { find(root, CheckBox::class.java).filter { it.isChecked }.map { it.text.toString() }.toSet() }
            idleUntil { box("Keynote").isNotEmpty() && ticked() == picked }
            assertTrue(Flow.get(activity).history.top<Any>() is TagsKey)
            assertEquals(1, box("Schedule").size)
            assertEquals(picked, ticked())
            val clicked = box(title).single().apply { performClick() }
            // The list is drawn again from the selection.
            idleUntil { box(title).single() !== clicked }
            assertTrue(title, box(title).single().isChecked)
            picked += title
            activity.onBackPressedDispatcher.onBackPressed()
            val texts = screenTexts(activity) { it.filter { text -> text in titles } == shown && days() == dayCount }
            assertTrue(Flow.get(activity).history.top<Any>() is RegularScheduleKey)
            assertEquals(shown, texts.filter { it in titles })
            assertEquals(dayCount, days())
            return texts
        }

        // The favourites item alone: Anna's starred keynote (the stand-in's favourite, synced at sign-in).
        pick("Created by me and favourites", shown = listOf("Opening keynote", "Lunch\u200A"), dayCount = 1)
        // With the general tag: its untagged session too.
        pick("Schedule", shown = titles, dayCount = 1)
        // Two tags: the keynote tag brings the second day's keynote session.
        val texts = pick("Keynote", shown = titles, dayCount = 2)
        assertTrue(texts.toString(), "2 tags" in texts)
    }
}
