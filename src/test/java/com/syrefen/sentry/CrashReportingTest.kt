package com.syrefen.sentry

import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.multievent.startAtEventsList
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import io.sentry.Sentry
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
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
 * M9: crash reporting starts with the app, with the build's settings: its project's address is the
 * placeholder that the syrefen.server setting points at the stand-in, which receives the session
 * that the start reports.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class CrashReportingTest {

    companion object {
        @get:ClassRule @JvmStatic val server = StandInServer()
    }

    @After
    fun tearDown() {
        Sentry.close()
        stopApp()
    }

    @Test
    fun theStartReportsToTheStandIn() {
        startAtEventsList()
        assertTrue(Sentry.isEnabled())
        assertEquals("http://syrefen@127.0.0.1:${server.port}/1", Sentry.getCurrentScopes().options.dsn)
        val sessions = { server.stateList("crashReports").filter { report -> report.getValue("items").jsonArray.any { it.jsonObject["type"]?.jsonPrimitive?.content == "session" } } }
        idleUntil { sessions().isNotEmpty() }
        assertEquals("syrefen", sessions().first()["key"]?.jsonPrimitive?.content)
    }
}
