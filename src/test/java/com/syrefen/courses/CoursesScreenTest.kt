package com.syrefen.courses

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.find
import com.syrefen.profile.ui.click
import com.syrefen.profile.ui.nodesUntil
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.profile.ui.text
import com.syrefen.quests.QuestMode
import com.syrefen.quests.QuestSource
import com.syrefen.quests.quest.QuestKey
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openEvent101AsAnna
import com.syrefen.texts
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
 * J5: the header of the dashboard's courses block opens the event's courses: Anna's courses in
 * their groups with their progress; a tapped course opens its page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class CoursesScreenTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    @Test
    fun listsTheAttendeesCourses() {
        val activity = openEvent101AsAnna(server)
        nodesUntil(activity) { nodes -> nodes.any { it.text() == "Onboarding" } }.click("My courses")
        val root = activity.window.decorView
        idleUntil { Flow.get(activity).history.top<Any>() is CoursesKey && "Onboarding" in texts(root) }
        val shown = texts(root)
        assertTrue(shown.toString(), shown.containsAll(listOf("In progress", "Not started", "Completed", "0 of 2 stages", "0%")))
        // The not-started group holds the course, marked new.
        assertEquals(listOf("Not started", "1", "New", "Onboarding"), shown.dropWhile { it != "Not started" }.take(4))

        // A tap on the course's row opens its page as a course, titled with its name.
        var row: View = find(root, TextView::class.java).first { it.text == "Onboarding" && it.isShown }
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        idleUntil { Flow.get(activity).history.top<Any>() is QuestKey && "Welcome" in texts(root) }
        val key = Flow.get(activity).history.top<QuestKey>()
        assertEquals(listOf(11L, QuestMode.Course, QuestSource.MY, "Onboarding"), listOf(key.questId, key.mode, key.source, key.title))
        assertTrue(texts(root).toString(), "Welcome" in texts(root))
    }
}
