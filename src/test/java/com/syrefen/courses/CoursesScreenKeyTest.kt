package com.syrefen.courses

import com.syrefen.stopApp
import com.syrefen.texts
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.courses.dashboard.AttendeeItem
import com.syrefen.service.update.UpdateTask
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openEvent101
import com.syrefen.tasks.signInAsAnna
import com.syrefen.find
import com.syrefen.quests.QuestMode
import com.syrefen.quests.QuestSource
import com.syrefen.quests.quest.QuestKey
import flow.Flow
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * J5: the courses screen opened through its key asks a guest to sign in (its button opens the modal
 * sign-in for the courses); opened from the dashboard's
 * courses block, it shows a signed-in attendee's courses in their groups with their progress; a
 * tapped course opens its page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class CoursesScreenKeyTest {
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
    fun listsTheAttendeesCourses() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        openEvent101()
        val root = activity.window.decorView

        Flow.get(activity).set(CoursesKey("Courses", true))
        idleUntil { "Sign in to see this section" in texts(root) }
        // The header's button starts the modal sign-in.
        // Its button starts the modal sign-in for the courses.
        com.syrefen.tasks.keepEvent101Content()
        find(root, android.widget.Button::class.java).first { it.id == com.syrefen.R.id.courses_state_button && it.isShown }.performClick()
        idleUntil { "Sign in to the event" in texts(root) }
        assertEquals("AuthRoot[mode=INITIAL, context=DEFAULT, source=COURSE]", Flow.get(activity).history.top<Any>().toString())

        signInAsAnna(server)
        // The dashboard's courses block opens the screen through the courses router.
        runBlocking { GlobalContext.get().get<UpdateTask>().updateEventAndWait(101, "en") }
        MainScope().launch { GlobalContext.get().get<AttendeeItem>().openCourses(activity, 101) }
        idleUntil { "Onboarding" in texts(root) }
        val shown = texts(root)
        assertTrue(shown.containsAll(listOf("In progress", "Not started", "Completed", "0 of 2 stages", "0%")))
        // The not-started group holds the course, marked new.
        assertEquals(listOf("Not started", "1", "New", "Onboarding"), shown.dropWhile { it != "Not started" }.take(4))

        // A tap on the course's row opens its page as a course, titled with its name.
        var row: android.view.View = find(root, android.widget.TextView::class.java).first { it.text == "Onboarding" && it.isShown }
        while (row.parent !is androidx.recyclerview.widget.RecyclerView) row = row.parent as android.view.View
        row.performClick()
        idleUntil { Flow.get(activity).history.top<Any>() is QuestKey }
        val key = Flow.get(activity).history.top<QuestKey>()
        assertEquals(listOf(11L, QuestMode.Course, QuestSource.MY, "Onboarding"), listOf(key.questId, key.mode, key.source, key.title))
    }
}
