package com.syrefen.menu

import android.view.View
import android.widget.EditText
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.DefaultAuthApi
import com.syrefen.api.StandInServer
import com.syrefen.api.content.entities.EventComponent
import com.syrefen.api.mobile.entities.AuthPinRequest
import com.syrefen.auth.root.AuthRootKey
import com.syrefen.multievent.openEvent101FromStart
import com.syrefen.multievent.organiser
import com.syrefen.profile.ui.card.ProfileCardKey
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.keepEvent101Content
import com.syrefen.tasks.openEvent101
import com.syrefen.texts
import com.syrefen.textViews
import com.syrefen.multievent.ui.details.EventModel
import com.syrefen.multievent.ui.details.LoadEventAction
import flow.Flow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * B8: the menu's QR cell, tapped before signing in, starts the sign-in; the ID and PIN signed in
 * with lead on to the signed-in user's profile card (E6).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class, qualifiers = "h900dp") // the whole menu, down to its footer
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

    @Test
    fun theQrCellSignsInAndShowsTheProfileCard() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The event's content is loaded, as its details' open button does, and the event opened.
        val event = EventModel(activity, 101L)
        runBlocking(Dispatchers.IO) { LoadEventAction(event)() }
        // The event's menu holds a QR component.
        keepEvent101Content { it.copy(components = it.components + EventComponent.ProfileQr("qr-101", name = "My QR")) }
        openEvent101()
        val flow = Flow.get(activity)
        flow.set(MenuScreen())

        idleUntil { textViews(activity.window.decorView).any { it.text.toString() == "My QR" } }
        var cell: View = textViews(activity.window.decorView).first { it.text.toString() == "My QR" }
        while (!cell.hasOnClickListeners()) cell = cell.parent as View
        cell.performClick()
        idleUntil { flow.history.top<Any>() is AuthRootKey && activity.findViewById<View>(R.id.auth_root_sign_in) != null }

        activity.findViewById<View>(R.id.auth_root_sign_in)!!.performClick()
        idleUntil { activity.findViewById<EditText>(R.id.editText) != null }
        val login = "anna.berg@mail.example"
        runBlocking { GlobalContext.get().get<DefaultAuthApi>().requestPin(AuthPinRequest.Login(login)) }
        activity.findViewById<EditText>(R.id.editText)!!.setText(server.messagesTo(login).last().substringAfter(": "))

        idleUntil { flow.history.top<Any>() is ProfileCardKey && "Anna Berg" in texts(activity.window.decorView) }
        assertTrue(flow.history.top<Any>().toString(), flow.history.top<Any>() == ProfileCardKey(101))
        assertTrue(texts(activity.window.decorView).toString(), texts(activity.window.decorView).containsAll(listOf("Anna Berg", "Northwind")))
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
