/*
 * Drives the app from a first start into event 101, opens the side menu and taps two cells,
 * checking after each tap which key sits on top of Flow's history. It then asks the Koin-provided
 * ComponentKeysContract directly for the keys of components that the menu does not show. The UI
 * half depends on order: the menu must be open before a cell is clicked, and back must return to
 * MenuScreen before the second cell is looked up.
 */
package com.syrefen.events

import com.syrefen.tasks.idleUntil
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.textViews
import android.view.View
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.ComponentKeysContract
import com.syrefen.ViewMode
import com.syrefen.api.content.entities.EventComponent
import com.syrefen.polls.ui.polls.PollsKey
import com.syrefen.profile.ui.edit.EditProfileKey
import com.syrefen.tracks.list.TracksKey
import com.syrefen.meetings.ui.list.MeetingsKey
import com.syrefen.streams.ui.streams.StreamsKey
import com.syrefen.tasks.list.TasksKey
import com.syrefen.api.StandInServer
import com.syrefen.menu.MenuScreen
import com.syrefen.multievent.openEvent101FromStart
import com.syrefen.multievent.openMenu
import com.syrefen.ui.schedule.regular.RegularScheduleKey
import com.syrefen.web.WebKey
import flow.Flow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * B11: a cell of the side menu (opened from the event's dashboard, reached from a first start) opens
 * the screen of its event component (the event's schedule and its web page component, from the
 * event's settings on the stand-in).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ComponentKeysScreenTest {

    /**
     * JUnit only takes a ClassRule from a public static member, so the getter is targeted and made
     * static; one server serves the whole class.
     */
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    /** Clicks the menu cell that shows [title]. */
    private fun clickCell(activity: MainActivity, title: String) {
        // Without this wait, first() on the next line would throw NoSuchElementException while the
        // menu is still being laid out.
        idleUntil { textViews(activity.window.decorView).any { it.text.toString() == title } }
        var cell: View = textViews(activity.window.decorView).first { it.text.toString() == title }
        // The TextView itself usually has no listener, so the loop climbs to the clickable cell;
        // if none is found, the cast fails once the parent is no longer a View.
        while (!cell.hasOnClickListeners()) cell = cell.parent as View
        cell.performClick()
    }

    @Test
    fun menuCellsOpenTheScreensOfTheirComponents() {
        val activity = openEvent101FromStart(server).get()
        val flow = Flow.get(activity)

        openMenu(activity)
        clickCell(activity, "Programme")
        // The assertions read the top key only after the wait, since the schedule key is pushed
        // after the click is handled.
        idleUntil { flow.history.top<Any>() is RegularScheduleKey }
        val schedule = flow.history.top<Any>() as RegularScheduleKey
        // Both ids are compared as one Pair, so a failure shows the scheduleId and the componentId
        // together.
        assertEquals(101L to "schedule-101", schedule.scheduleId to schedule.componentId)

        // Back pops the schedule, and waiting for MenuScreen makes sure "Venue" is searched in the
        // menu again.
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { flow.history.top<Any>() is MenuScreen }
        clickCell(activity, "Venue")
        idleUntil { flow.history.top<Any>() is WebKey }
        val web = flow.history.top<Any>()
        // The key's toString is the failure message, so a wrong key type or URL is shown as it is.
        assertTrue(web.toString(), web is WebKey && web.url == "https://content.example/content/101/venue.html")

        // The polls, poll, tracks, streams, tasks, profile and quest components (not in the stand-in's menu) map to their lists.
        val keys = GlobalContext.get().get<ComponentKeysContract>()
        // Each create call runs in runBlocking, which holds the test thread until the key is
        // returned; 101L is the event id passed with the component.
        val polls = runBlocking { keys.create(EventComponent.Polls("polls-101", name = "Polls"), 101L) }
        assertTrue(polls.toString(), polls is PollsKey)
        val poll = runBlocking { keys.create(EventComponent.Poll("poll-101", name = "Poll", settings = EventComponent.Poll.Settings(7L)), 101L) }
        // The poll id 7 from the component's settings must reach the key, and this check also
        // depends on the key's toString format.
        assertEquals("Poll[poll=7, screenIndex=0]", poll.toString())
        val tracks = runBlocking { keys.create(EventComponent.Tracks("tracks-101", name = "My tracks"), 101L) }
        assertEquals("My tracks", (tracks as TracksKey).title)
        val streams = runBlocking { keys.create(EventComponent.Streams("streams-101", name = "Live"), 101L) }
        // The key is compared by equals with one built from the event id and the component's name.
        assertEquals(StreamsKey(101L, "Live"), streams)
        val tasks = runBlocking { keys.create(EventComponent.Tasks("tasks-101", name = "My tasks"), 101L) }
        assertTrue(tasks.toString(), tasks is TasksKey)
        val meetings = runBlocking { keys.create(EventComponent.Meetings("meetings-101", name = "Meetings"), 101L) }
        assertEquals(101L, (meetings as MeetingsKey).meetingId)
        val profile = runBlocking { keys.create(EventComponent.Profile("profile-101", name = "Profile", settings = EventComponent.Profile.Settings()), 101L) }
        assertEquals(101L to ViewMode.Menu, (profile as EditProfileKey).eventId to profile.viewMode)
        val quest = runBlocking { keys.create(EventComponent.Quest("quest-101", name = "City quest", settings = EventComponent.Quest.Settings(5L)), 101L) }
        // The quest id 5 from the settings shows in toString with a MENU source; QuestKey is named
        // in full because it is not imported.
        assertEquals("Quest[quest=5, trackId=null, source=MENU]" to "City quest", quest.toString() to (quest as com.syrefen.quests.quest.QuestKey).title)
    }
}
