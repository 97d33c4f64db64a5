package com.syrefen.feeds

import com.syrefen.stopApp
import app.api.ApiEnvironment
import com.syrefen.App
import com.syrefen.api.DefaultFeedsApi
import com.syrefen.api.StandInServer
import com.syrefen.api.common.ApiJson
import com.syrefen.api.content.entities.EventSettings
import com.syrefen.events.EventApi
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openEvent101
import com.syrefen.api.DefaultAuthApi
import com.syrefen.api.mobile.entities.AuthPinRequest
import com.syrefen.api.mobile.entities.AuthRequest
import com.syrefen.auth.service.AuthServiceListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import database.AppDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import com.mercdev.syrefen.ui.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** I1: the feed sync keeps the themes' dates of the current event's feeds and marks the ones that moved since. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class FeedSyncTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    private fun dates(): List<String> {
        val rows = ArrayList<String>()
        GlobalContext.get().get<AppDatabase>().driver.executeQuery(null,
            "SELECT themeId, badge FROM feedDate WHERE eventId = 101 AND feedId = 21 ORDER BY themeId", { cursor ->
                while (cursor.next().value) rows.add("${cursor.getLong(0)}|${cursor.getLong(1)}")
                app.cash.sqldelight.db.QueryResult.Unit
            }, 0)
        return rows
    }

    /** Signs in to event 101 as Anna with the PIN the stand-in sent, as the PIN screen does. */
    private fun signIn() {
        val koin = GlobalContext.get()
        val login = "anna.berg@mail.example"
        runBlocking { koin.get<DefaultAuthApi>().requestPin(AuthPinRequest.Login(login)) }
        val signedIn = CoroutineScope(Dispatchers.IO).async {
            koin.get<AuthServiceListener>().auth(101L, AuthRequest.Pin(server.messagesTo(login).last().substringAfter(": ")))
        }
        idleUntil { signedIn.isCompleted && koin.get<ApiEnvironment>().headers.authorization != null }
    }

    @Test
    fun syncsDatesWhenTheEventOpensAndMarksThemesWithNewPostsOnSignIn() {
        // The app in the foreground: its syncs run.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val koin = GlobalContext.get()
        // The event's content names its feed, as the event update writes it.
        val settings = ApiJson.json.decodeFromString<EventSettings>(
            """{"id": 101, "branding": {"title": "Tech Forum 2026"}, "settings": {},
               "components": [{"type": "Feed", "uuid": "feed-21", "name": "News", "settings": {"feedId": 21}}]}""")
        runBlocking { koin.get<EventApi>().saveSettings(101, "en", settings) }

        openEvent101()
        idleUntil { dates().isNotEmpty() }
        // The first sync marks nothing.
        assertEquals(listOf("211|0", "212|0"), dates())

        // A post moves theme 212 on; the sync of the next sign-in marks it.
        signIn()
        runBlocking { koin.get<DefaultFeedsApi>().createPost(Feed2(101, 21, 212), "Anyone at the workshop?", null, null) }
        signIn()
        idleUntil { "212|1" in dates() }
        assertEquals(listOf("211|0", "212|1"), dates())
    }
}
