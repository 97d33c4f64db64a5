package com.syrefen.tracks

import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.profile.ui.click
import com.syrefen.profile.ui.nodesUntil
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.profile.ui.text
import com.syrefen.tasks.openEvent101AsAnna
import com.syrefen.tasks.openFromMenu
import flow.Flow
import com.syrefen.quests.QuestMode
import com.syrefen.quests.QuestSource
import com.syrefen.quests.quest.QuestKey
import com.syrefen.tasks.idleUntil
import com.syrefen.find
import com.syrefen.ui.view.ErrorView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * K5: a track tapped in the my tracks list (opened from the event's menu) opens its screen (the given TrackScreen) on its steps from
 * the server, the ones the attendee has done marked completed, under its name and progress; a step
 * tapped opens its course, opened from the track; a step whose course the server lacks shows the
 * course page's error (J7).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class TrackDetailsScreenTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    @Test
    fun aTrackShowsItsSteps() {
        val activity = openEvent101AsAnna(server)
        openFromMenu(activity, "My tracks")
        nodesUntil(activity) { nodes -> nodes.any { it.text() == "Newcomers" } }.click("Newcomers")

        val nodes = nodesUntil(activity) { nodes -> nodes.any { it.text() == "Meet people" } }
        val texts = nodes.mapNotNull { it.text() }
        assertEquals(
            listOf("Newcomers", "1 / 4", "Welcome", "Completed",
                "The venue", "Not started", "The app", "Not started", "Meet people", "Not started"),
            texts.dropWhile { it != "Newcomers" }.filter { it != "\u2190" },
        )

        nodes.click("The venue")
        idleUntil { Flow.get(activity).history.top<Any>() is QuestKey }
        val key = Flow.get(activity).history.top<QuestKey>()
        assertEquals(listOf(12L, QuestMode.Course, QuestSource.TRACK, 21L), listOf(key.questId, key.mode, key.source, key.trackId))

        // J7: a step whose course the server lacks opens its page on the load error, and nothing crashes.
        val crashes = mutableListOf<Throwable>()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        activity.onBackPressedDispatcher.onBackPressed()
        nodesUntil(activity) { nodes -> nodes.any { it.text() == "Meet people" } }.click("Meet people")
        val root = activity.window.decorView
        idleUntil { (Flow.get(activity).history.top<Any>() as? QuestKey)?.questId == 14L && find(root, ErrorView::class.java).isNotEmpty() }
        Thread.sleep(500)
        assertEquals(listOf(true, listOf<Throwable>()), listOf(find(root, ErrorView::class.java).isNotEmpty(), crashes))
    }
}
