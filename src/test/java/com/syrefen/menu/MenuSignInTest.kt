package com.syrefen.menu

import android.view.View
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.multievent.openEvent101FromStart
import com.syrefen.multievent.organiser
import com.syrefen.profile.ui.card.ProfileCardKey
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import com.syrefen.texts
import com.syrefen.textViews
import flow.Flow
import org.junit.After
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
}
