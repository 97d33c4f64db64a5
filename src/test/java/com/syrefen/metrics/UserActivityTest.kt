package com.syrefen.metrics

import com.syrefen.stopApp
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.app.AppState
import com.syrefen.auth.data.AuthRepository
import com.syrefen.auth.data.Credentials
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * M8: with a user signed in to the current event, the activity service reports the app's use of
 * that event to the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class UserActivityTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    /** The activities the stand-in has kept, as event ids. */
    private fun activities(): List<String> {
        val file = StandInServer::class.java.getDeclaredField("stateFile").apply { isAccessible = true }.get(server) as File
        val state = Json.parseToJsonElement(file.readText()).jsonObject
        return state["activities"]?.jsonArray.orEmpty().map { it.jsonObject.getValue("eventId").jsonPrimitive.content }
    }

    @Test
    fun reportsTheActivityOfTheSignedInEvent() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val koin = GlobalContext.get()
        // Signed in as the stand-in's quickstart attendee of event 101.
        val connection = URL("http://127.0.0.1:${server.port}/auth/quickstart/quickstart-omar").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        val token = Json.parseToJsonElement(connection.inputStream.reader().readText())
            .jsonObject.getValue("token").jsonObject.getValue("accessToken").jsonPrimitive.content
        runBlocking { koin.get<AuthRepository>().setCurrentCredentials(101, Credentials(2, token)) }
        koin.get<AppState>().eventId = 101

        // AppStateListener started it when the app came to the foreground.
        repeat(100) { if (activities().isEmpty()) Thread.sleep(50) }
        assertEquals(listOf("101"), activities())
    }
}
