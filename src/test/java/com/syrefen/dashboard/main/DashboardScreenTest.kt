package com.syrefen.dashboard.main

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.multievent.ui.list.EventListScreen
import com.syrefen.profile.ui.click
import com.syrefen.profile.ui.edit.EditProfileKey
import com.syrefen.profile.ui.nodesUntil
import com.syrefen.profile.ui.signInKeepingProfile
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.profile.ui.text
import com.syrefen.screenTexts
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openEvent101
import com.syrefen.textViews
import flow.Flow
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
 * B9: a signed-in attendee opening the event from the events list (its details' Open button)
 * reaches the event's dashboard, which shows its title and the rating block's score and position
 * from the server (B10); the attendee's card opens the profile editor.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class DashboardScreenTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    @Test
    fun openingAnEventShowsItsDashboard() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        openEvent101()
        signInKeepingProfile(server)
        Flow.get(activity).set(EventListScreen())
        screenTexts(activity) { "Tech Forum 2026" in it }
        var row: View = textViews(activity.window.decorView).first { it.text.toString() == "Tech Forum 2026" }
        while ((row.parent as View) !is RecyclerView) row = row.parent as View
        row.performClick()
        screenTexts(activity) { "Open" in it }
        textViews(activity.window.decorView).first { it.text.toString() == "Open" }.performClick()

        val texts = nodesUntil(activity) { nodes -> nodes.any { it.text() == "120" } }.mapNotNull { it.text() }
        assertTrue(Flow.get(activity).history.top<Any>() is DashboardKey)
        assertEquals(listOf("Home", "120", "points", "3", "place in the rating"), texts.filter { it in setOf("Home", "120", "points", "3", "place in the rating") })

        // The attendee's card opens the profile editor of the event.
        nodesUntil(activity) { nodes -> nodes.any { it.text() == "anna.berg@mail.example" } }.click("anna.berg@mail.example")
        idleUntil { Flow.get(activity).history.top<Any>() is EditProfileKey }
        assertEquals(101L, (Flow.get(activity).history.top<Any>() as EditProfileKey).eventId)
    }
}
