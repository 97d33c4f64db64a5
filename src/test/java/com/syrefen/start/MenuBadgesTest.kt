package com.syrefen.start

import android.os.Looper
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.badges.BadgeService
import com.syrefen.meetings.omarInvitesAnna
import com.syrefen.meetings.openOmarsMeetingsTab
import com.syrefen.multievent.openEvent101FromStart
import com.syrefen.notifications.push
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openFromMenu
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * A7/B8: the badge counts that the app's start starts, once Anna has opened event 101 from the start: each component of
 * the current event counts its unread alert pushes (1 while it has any); the meetings count the meetings of the user's
 * profile of the event that changed since they were seen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MenuBadgesTest {

    companion object {
        @get:ClassRule @JvmStatic val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    private fun counts() = runBlocking { GlobalContext.get().get<BadgeService>().badges.first() }.mapKeys { it.key.uuid }

    @Test
    fun anAlertPushLightsItsComponentsBadgeUntilTheComponentIsSeen() {
        val app = openEvent101FromStart(server)
        val activity = app.get()
        idleUntil { counts().size == 14 }
        val none = mapOf("dashboard-101" to 0, "schedule-101" to 0, "venue-101" to 0, "schedule-endless-101" to 0, "attendees-101" to 0, "speakers-101" to 0, "meetings-101" to 0, "chats-101" to 0, "feed-21" to 0, "polls-101" to 0, "tasks-101" to 0, "tracks-101" to 0, "maps-101" to 0, "catalog-101" to 0)
        assertEquals(none, counts())
        // The process goes to the background (it counts as stopped a moment after its activity stops) and back with
        // the dashboard on top, no component's screen.
        val toBackground = { app.pause().stop(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        toBackground()
        app.restart().resume()

        // An alert about the programme, pushed while the dashboard is on screen, lights the programme's badge.
        fun alert(id: String) = push("id" to id, "type" to "alert", "title" to "Room change", "eventId" to "101", "componentId" to "schedule-101")
        alert("n1")
        idleUntil { counts()["schedule-101"] == 1 }
        assertEquals(none + ("schedule-101" to 1), counts())
        // The menu's Programme clears it.
        openFromMenu(activity, "Programme")
        idleUntil { counts()["schedule-101"] == 0 }
        assertEquals(none, counts())

        // One pushed while the app is in the background is cleared as the app comes back with the programme on top.
        toBackground()
        alert("n2")
        idleUntil { counts()["schedule-101"] == 1 }
        assertEquals(1, counts()["schedule-101"])
        app.restart().resume()
        idleUntil { counts()["schedule-101"] == 0 }
        assertEquals(0, counts()["schedule-101"])
    }

    @Test
    fun theMeetingsBadgeClearsOnceTheMeetingsTabIsSeen() {
        omarInvitesAnna(server)
        val app = openEvent101FromStart(server)
        fun meetings() = counts()["meetings-101"]
        idleUntil { meetings() != null }
        // No meeting is stored yet.
        assertEquals(0, meetings())

        // Omar's Meetings tab stores his invitation: a meeting that changed since it was seen.
        openOmarsMeetingsTab(app, "Meeting zone")
        idleUntil { meetings() == 1 }
        assertEquals(1, meetings())
        // Leaving the tab, it was seen.
        app.get().onBackPressedDispatcher.onBackPressed()
        idleUntil { meetings() == 0 }
        assertEquals(0, meetings())
        // Opened again, the tab refreshes the meetings from the server: seen, they stay seen.
        openOmarsMeetingsTab(app, "Meeting zone")
        repeat(50) { if (meetings() == 0) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(10) } }
        assertEquals(0, meetings())
    }
}
