package com.syrefen.profile.ui

import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.profile.ui.hide.HideProfileKey
import com.syrefen.tasks.idleUntil
import flow.Flow
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * G4: the profile management (from the start: the menu's profile cell, the editor's button) leads to
 * the hide screen, whose button hides the signed-in attendee's profile on the server; with no
 * connection, the screen says so.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class HideProfileScreenTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    @Test
    fun theHideButtonHidesTheProfile() {
        val activity = openProfileManagement(server)
        val flow = Flow.get(activity)
        nodesUntil(activity) { nodes -> nodes.any { it.text() == "Hide my profile" } }.click("Hide my profile")
        idleUntil { flow.history.top<Any>() is HideProfileKey }
        // With no connection, the screen says so; back, the stand-in answers the Hide it held.
        server.unreachable {
            nodesUntil(activity) { nodes -> nodes.any { it.text() == "Hide" } }.click("Hide")
            val shown = nodesUntil(activity) { nodes -> nodes.any { it.text() == "OK" } }
            assertTrue(shown.mapNotNull { it.text() }.toString(), shown.any { it.text() == "No internet connection" })
            shown.click("OK")
        }

        idleUntil { annasProfileOnServer(server)["hidden"] != null }
        assertEquals("true", annasProfileOnServer(server)["hidden"]?.jsonPrimitive?.content)
    }
}
