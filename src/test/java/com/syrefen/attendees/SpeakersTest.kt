package com.syrefen.attendees

import android.view.View
import android.widget.EditText
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.StandInServer
import com.syrefen.api.content.entities.EventComponent
import com.syrefen.attendees.ui.pager.AttendeesView2
import com.syrefen.attendees.ui.pager.SpeakersKey
import com.syrefen.find
import com.syrefen.menu.MenuScreen
import com.syrefen.multievent.ui.details.EventModel
import com.syrefen.multievent.ui.details.LoadEventAction
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.screenTexts
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.keepEvent101Content
import com.syrefen.tasks.openEvent101
import com.syrefen.textViews
import flow.Flow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * E1/E2: the event's Speakers component, opened from its menu, lists the event's speakers only
 * (Omar Haddad, the stand-in's speaker, and none of its other attendees), and its search finds
 * speakers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SpeakersTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    @Test
    fun theSpeakersComponentListsAndSearchesSpeakers() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        runBlocking(Dispatchers.IO) { LoadEventAction(EventModel(activity, 101L))() }
        keepEvent101Content { it.copy(components = it.components + EventComponent.Speakers("speakers-101", name = "Our speakers")) }
        openEvent101()
        val flow = Flow.get(activity)
        flow.set(MenuScreen())

        idleUntil { textViews(activity.window.decorView).any { it.text.toString() == "Our speakers" } }
        var cell: View = textViews(activity.window.decorView).first { it.text.toString() == "Our speakers" }
        while (!cell.hasOnClickListeners()) cell = cell.parent as View
        cell.performClick()

        var texts = screenTexts(activity) { "Omar Haddad" in it }
        assertTrue(flow.history.top<Any>().toString(), flow.history.top<Any>() is SpeakersKey)
        assertTrue(texts.toString(), "Omar Haddad" in texts)
        assertTrue(texts.toString(), texts.none { it.endsWith("Berg") || it == "Ida Alm" })

        find(activity.window.decorView, AttendeesView2::class.java).first().toolbar.menu.performIdentifierAction(R.id.attendees_search, 0)
        idleUntil { find(activity.window.decorView, EditText::class.java).isNotEmpty() }
        // "o" starts a word of Omar's and is in Anna Berg's company (Northwind): the search among attendees would list her.
        find(activity.window.decorView, EditText::class.java).first().setText("o")
        texts = screenTexts(activity) { "Omar Haddad" in it }
        assertEquals(texts.toString(), listOf("Omar Haddad"), texts.filter { it == "Omar Haddad" || it.endsWith("Berg") || it == "Ida Alm" })
    }
}
