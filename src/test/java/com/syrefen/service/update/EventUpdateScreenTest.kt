package com.syrefen.service.update

import android.os.Looper
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.api.mobile.entities.NotificationsSettings
import com.syrefen.events.TokenSource
import com.syrefen.multievent.openEvent101FromStart
import com.syrefen.multievent.organiser
import com.syrefen.profile.data.ProfileDataSource
import com.syrefen.profile.data.ProfileRepository2
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.tasks.idleUntil
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/**
 * M5: opening event 101 from the start writes its content; as the app comes back to the foreground
 * it updates the content from the stand-in again: each time the organiser has published a new content
 * version, the new settings are written (with the component added meanwhile) and
 * the profile of Anna, signed in, is stored with her notification settings.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class EventUpdateScreenTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    @Test
    fun comingToTheForegroundWritesTheNewContent() {
        val controller = openEvent101FromStart(server)
        val saved = { ShadowLog.getLogsForTag("EventDataWriter").count { it.msg.startsWith("Saving EventSettings") } }
        assertEquals(1, saved())

        organiser(server, "POST", "events/101/components/streams-101", "{}")
        organiser(server, "POST", "events/101/content/publish", "{}")
        // The process counts as stopped a moment after its last activity stops; the host brings a
        // stopped activity back through onRestart and onStart (ActivityController.restart).
        val backgroundAndBack = {
            controller.pause().stop()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            controller.restart().resume()
        }
        backgroundAndBack()
        idleUntil { saved() > 1 }
        assertEquals(2, saved())
        // A second publish is written at the next return to the foreground.
        organiser(server, "POST", "events/101/content/publish", "{}")
        backgroundAndBack()
        idleUntil { saved() > 2 }
        assertEquals(3, saved())
        val koin = GlobalContext.get()
        val settings = runBlocking { koin.get<TokenSource>().api.getSettings(101, "en") }
        assertTrue(settings.components.map { it.uuid }.toString(), "streams-101" in settings.components.map { it.uuid })
        val profile = runBlocking { koin.get<ProfileRepository2>().getProfiles() }.single { it.eventId == 101L }
        assertEquals(1L, profile.externalId)
        assertEquals(NotificationsSettings(sms = false, email = true, push = true),
            runBlocking { koin.get<ProfileDataSource>().observeNotificationsSettings(101, profile.id).first() })
    }
}
