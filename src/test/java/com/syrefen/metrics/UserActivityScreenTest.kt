package com.syrefen.metrics

import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.multievent.openEvent101FromStart
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.tasks.idleUntil
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * M8: the activity service, started as the app comes to the foreground, reports the app's use of
 * the current event to the server once the user (Anna, from the start) is signed in to it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class UserActivityScreenTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    @Test
    fun reportsTheActivityOfTheSignedInEvent() {
        openEvent101FromStart(server)
        val activities = { server.stateList("activities").map { it.getValue("eventId").jsonPrimitive.content } }
        idleUntil { activities().isNotEmpty() }
        assertEquals(listOf("101"), activities())
    }
}
