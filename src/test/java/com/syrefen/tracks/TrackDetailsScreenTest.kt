package com.syrefen.tracks

import app.questcomplete.QuestComplete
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
import com.syrefen.quests.completePackage
import com.syrefen.quests.quest.QuestKey
import com.syrefen.quests.scorm.ScormKey
import com.syrefen.tap
import com.syrefen.tasks.idleUntil
import com.syrefen.texts
import com.syrefen.web.WebKey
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
 * the server under its name and progress; a step tapped opens its course, opened from the track. Once that course is
 * passed (its SCORM stage), the track counts its step as completed. A step whose course the server lacks (Speaker
 * skills' second) shows the course page's error (J7).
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

        val steps = { progress: String ->
            nodesUntil(activity) { nodes -> nodes.any { it.text() == progress } && nodes.any { it.text() == "Meet people" } }
        }
        val shown = { progress: String -> steps(progress).mapNotNull { it.text() }.dropWhile { it != "Newcomers" }.filter { it != "\u2190" } }
        assertEquals(listOf("Newcomers", "1 / 4", "Welcome", "Not started", "The venue", "Not started", "The app", "Not started",
            "Meet people", "Completed"), shown("1 / 4"))

        steps("1 / 4").click("The app")
        val flow = Flow.get(activity)
        val root = activity.window.decorView
        idleUntil { flow.history.top<Any>() is QuestKey && "First aid training" in texts(root) }
        val key = flow.history.top<QuestKey>()
        assertEquals(listOf(13L, QuestMode.Course, QuestSource.TRACK, 21L), listOf(key.questId, key.mode, key.source, key.trackId))

        // The course's only stage passed: its final screen goes on with the track, which counts the course.
        tap(root, "First aid training")
        idleUntil { flow.history.top<Any>() is ScormKey && "Start" in texts(root) }
        tap(root, "Start")
        idleUntil { flow.history.top<Any>() is WebKey }
        completePackage(root, 1310, 21)
        idleUntil { flow.history.top<Any>() is ScormKey && "The stage is completed" in texts(root) }
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { flow.history.top<Any>() is QuestComplete && "Continue the track" in texts(root) }
        tap(root, "Continue the track")
        idleUntil { flow.history.top<Any>() is QuestKey }
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(listOf("Newcomers", "2 / 4", "Welcome", "Not started", "The venue", "Not started", "The app", "Completed",
            "Meet people", "Completed"), shown("2 / 4"))

        // J7: a step whose course the server lacks (Speaker skills', begun) opens its page on the load error, and nothing crashes.
        val crashes = mutableListOf<Throwable>()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        activity.onBackPressedDispatcher.onBackPressed()
        nodesUntil(activity) { nodes -> nodes.any { it.text() == "Speaker skills" } }.click("Speaker skills")
        nodesUntil(activity) { nodes -> nodes.any { it.text() == "Begin" } }.click("Begin")
        nodesUntil(activity) { nodes -> nodes.any { it.text() == "Stage time" } }.click("Stage time")
        idleUntil { (flow.history.top<Any>() as? QuestKey)?.questId == 14L && find(root, ErrorView::class.java).isNotEmpty() }
        Thread.sleep(500)
        assertEquals(listOf(true, listOf<Throwable>()), listOf(find(root, ErrorView::class.java).isNotEmpty(), crashes))
    }
}
