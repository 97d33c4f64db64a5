package com.syrefen.menu

import android.view.View
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.courses.CoursesKey
import com.syrefen.multievent.openEvent101FromStart
import com.syrefen.multievent.organiser
import com.syrefen.polls.ui.poll.PollViewKey
import com.syrefen.profile.ui.card.ProfileCardKey
import com.syrefen.quests.quest.QuestKey
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import com.syrefen.texts
import com.syrefen.textViews
import com.syrefen.web.WebKey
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
 * B8: the menu's QR cell shows the signed-in attendee's profile card (E6). (Signing in from the
 * side menu of an event that opened without one: auth/AfterSignInTest.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MenuSignInTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    /**
     * From a first start: the organiser publishes Open Studio 2027 (event 104 on the stand-in, with a
     * QR component); signed in to it by last name and PIN, its menu's QR cell shows the attendee's
     * profile card from the stand-in.
     */
    @Test
    fun theQrCellOfAnEventOpenedFromTheStartShowsMyCard() {
        organiser(server, "POST", "installations/00000000-0000-0000-0000-000000000000/events",
            """{"id": 104, "uuid": "7d3c1f6e-0104-4a52-9f4e-5b0d2c1a0104", "publicId": "STUDIO27", "token": "event-104-token", "title": "Open Studio 2027", "place": "Hall 2", "status": "active", "startDate": "2027-03-10T09:00:00.000Z", "endDate": "2027-03-10T18:00:00.000Z", "registrationState": "unavailable", "readyState": "ready", "storage": {"url": "https://content.example/content/104/", "locale": "en"}}""")
        val activity = openEvent101FromStart(server, "Open Studio 2027", "Vogel", "Lena", "lena.vogel@mail.example").get()
        val flow = Flow.get(activity)
        assertTrue(flow.history.top<Any>().toString(), flow.history.top<Any>() is MenuScreen)

        idleUntil { textViews(activity.window.decorView).any { it.text.toString() == "My QR" } }
        var cell: View = textViews(activity.window.decorView).first { it.text.toString() == "My QR" }
        while (!cell.hasOnClickListeners()) cell = cell.parent as View
        cell.performClick()
        idleUntil { flow.history.top<Any>() is ProfileCardKey && "Lena Vogel" in texts(activity.window.decorView) }
        assertTrue(flow.history.top<Any>().toString(), flow.history.top<Any>() == ProfileCardKey(104))
        assertTrue(texts(activity.window.decorView).toString(), texts(activity.window.decorView).containsAll(listOf("Lena Vogel", "Studio Nord")))
    }

    /**
     * B11: the Courses, Quest, Poll, MyTeam and Administration components of Open Studio 2027's menu
     * (event 104 on the stand-in) each open their screen: the courses, the quest, the poll and the
     * two web pages.
     */
    @Test
    fun eachMappedComponentOfTheMenuOpensItsScreen() {
        organiser(server, "POST", "installations/00000000-0000-0000-0000-000000000000/events",
            """{"id": 104, "uuid": "7d3c1f6e-0104-4a52-9f4e-5b0d2c1a0104", "publicId": "STUDIO27", "token": "event-104-token", "title": "Open Studio 2027", "place": "Hall 2", "status": "active", "startDate": "2027-03-10T09:00:00.000Z", "endDate": "2027-03-10T18:00:00.000Z", "registrationState": "unavailable", "readyState": "ready", "storage": {"url": "https://content.example/content/104/", "locale": "en"}}""")
        val activity = openEvent101FromStart(server, "Open Studio 2027", "Vogel", "Lena", "lena.vogel@mail.example").get()
        val flow = Flow.get(activity)
        val opened = listOf("Courses", "Onboarding quest", "Event feedback", "My team", "Administration").map { name ->
            idleUntil { flow.history.top<Any>() is MenuScreen && textViews(activity.window.decorView).any { it.text.toString() == name } }
            var cell: View = textViews(activity.window.decorView).first { it.text.toString() == name }
            while (!cell.hasOnClickListeners()) cell = cell.parent as View
            cell.performClick()
            idleUntil { flow.history.top<Any>() !is MenuScreen }
            flow.history.top<Any>().also { activity.goBack(false) }
        }
        assertTrue(opened[0].toString(), opened[0] is CoursesKey)
        assertEquals(11L, (opened[1] as QuestKey).questId)
        assertEquals(201L, (opened[2] as PollViewKey).pollId)
        assertEquals(listOf("https://content.example/content/104/team.html", "https://content.example/content/104/admin.html"),
            opened.drop(3).map { (it as WebKey).url })
    }
}
