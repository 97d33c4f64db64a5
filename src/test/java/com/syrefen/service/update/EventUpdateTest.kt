package com.syrefen.service.update

import app.cash.sqldelight.db.QueryResult
import com.syrefen.stopApp
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.api.mobile.entities.NotificationsSettings
import com.syrefen.events.EventPreferences
import com.syrefen.events.TokenSource
import com.syrefen.maps.data.room.MapsDatabase
import com.syrefen.profile.data.ProfileDataSource
import com.syrefen.profile.data.ProfileRepository2
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.keepEvent101Content
import com.syrefen.tasks.openEvent101
import com.syrefen.tasks.signInAsAnna
import database.AppDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * M5: the event content update (run by the app for its current event as it comes to the foreground) reads the event's storage, version, settings and strings from the
 * stand-in and writes them on the device with the event's speakers and the sessions, tags and
 * advertisements of its schedule and its indoor and outdoor maps; content that is up to date is not written again. The profile of the user signed
 * in to the event is stored with its notification settings.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class EventUpdateTest {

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
    fun writesNewContentOnly() = runBlocking {
        openEvent101()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val koin = GlobalContext.get()
        val events = koin.get<TokenSource>().api

        // EventManager updates the current event's content as the app comes to the foreground.
        idleUntil { koin.get<EventPreferences>().contentLocale(101) == "en" }
        val settings = events.getSettings(101, "en")
        assertEquals("Tech Forum 2026", settings.branding.title)
        assertEquals("en", koin.get<EventPreferences>().contentLocale(101))
        // The content locale is also kept for the app's locale in the contentLocale table.
        val locales = ArrayList<String>()
        koin.get<AppDatabase>().driver.executeQuery(null, "SELECT appLocale, contentLocale FROM contentLocale WHERE eventId = 101", { cursor ->
            while (cursor.next().value) locales.add("${cursor.getString(0)} ${cursor.getString(1)}")
            QueryResult.Unit
        }, 0)
        assertEquals(listOf("en en"), locales)
        // The event's speakers (the stand-in's one speaker) are written with the new content.
        val speakers = ArrayList<String>()
        koin.get<AppDatabase>().driver.executeQuery(null, "SELECT firstName, lastName FROM speaker WHERE eventId = 101 AND locale = 'en'", { cursor ->
            while (cursor.next().value) speakers.add("${cursor.getString(0)} ${cursor.getString(1)}")
            QueryResult.Unit
        }, 0)
        assertEquals(listOf("Omar Haddad"), speakers)
        // And the sessions of its schedule.
        val sessions = ArrayList<String>()
        koin.get<AppDatabase>().driver.executeQuery(null, "SELECT title FROM session WHERE eventId = 101 AND locale = 'en' ORDER BY serverId", { cursor ->
            while (cursor.next().value) sessions.add(cursor.getString(0)!!)
            QueryResult.Unit
        }, 0)
        assertEquals(listOf("Opening keynote", "Building for offline", "Lunch", "Product demo"), sessions)
        // And its tags, with the row (-1) that stands for the sessions without a tag.
        val tags = ArrayList<String>()
        koin.get<AppDatabase>().driver.executeQuery(null, "SELECT serverId, name, visibility FROM tag WHERE eventId = 101 AND locale = 'en' ORDER BY serverId", { cursor ->
            while (cursor.next().value) tags.add("${cursor.getLong(0)} ${cursor.getString(1)} ${cursor.getString(2)}")
            QueryResult.Unit
        }, 0)
        assertEquals(listOf("-1  NEVER", "1 Keynote VISIBLE_IN_SCHEDULE"), tags)
        // And its advertisements, with their tap action and locations.
        val advertisements = ArrayList<String>()
        koin.get<AppDatabase>().driver.executeQuery(null, "SELECT a.title, a.onTapAction, l.locationId FROM advertisement a JOIN advertisementLocation l ON l.eventId = a.eventId AND l.advertisementId = a.serverId WHERE a.eventId = 101 AND a.locale = 'en'", { cursor ->
            while (cursor.next().value) advertisements.add("${cursor.getString(0)} ${cursor.getString(1)} ${cursor.getLong(2)}")
            QueryResult.Unit
        }, 0)
        assertEquals(listOf("Coffee by Brewlab OPEN_URL 1"), advertisements)
        // And its maps: the floor plans under their locations' names with their pins, the outdoor map's pins.
        val maps = koin.get<MapsDatabase>()
        assertEquals(listOf("Floor 1", "Floor 2"), maps.indoorMapsDao().maps(101, "en").first().map { it.name })
        assertEquals(listOf("Main Hall", "Cafe"), maps.indoorMapsDao().pins(101, "en", 11).first().map { it.title })
        assertEquals(listOf(21L, 22L), maps.outdoorMapsDao().pins(101, "en").first().map { it.id })

        // The same version again: the settings on the device are kept as they are.
        events.saveSettings(101, "en", settings.copy(branding = settings.branding.copy(title = "Kept")))
        koin.get<UpdateTask>().updateEventAndWait(101, "en")
        assertEquals("Kept", events.getSettings(101, "en").branding.title)
    }

    @Test
    fun storesTheProfileOfTheUserSignedIn() = runBlocking {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val koin = GlobalContext.get()
        keepEvent101Content()
        openEvent101()
        signInAsAnna(server)
        val profiles = koin.get<ProfileRepository2>()
        assertEquals(emptyList<Long>(), profiles.getProfiles().filter { it.eventId == 101L }.map { it.externalId })

        koin.get<UpdateTask>().updateEventAndWait(101, "en")
        val profile = profiles.getProfiles().single { it.eventId == 101L }
        assertEquals(1L, profile.externalId)
        assertEquals(NotificationsSettings(sms = false, email = true, push = true),
            koin.get<ProfileDataSource>().observeNotificationsSettings(101, profile.id).first())
    }
}
