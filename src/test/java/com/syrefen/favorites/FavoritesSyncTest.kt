package com.syrefen.favorites

import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonArray
import java.time.Instant
import com.syrefen.stopApp
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.db.FavoriteType
import com.syrefen.db.IsFavoriteQuery
import com.syrefen.events.EventPreferences
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openEvent101AsAnna
import database.AppDatabase
import device.DeviceId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * D10: the favourites sync, once Anna has opened event 101 and signed in from the app's start, pulls
 * the signed-in attendee's favourites of the current event from the server into this device's local favourites;
 * a deletion names a server id that no local row holds, so it changes nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class FavoritesSyncTest {

    companion object {
        @get:ClassRule @JvmStatic val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    @Test
    fun pullsTheServerFavouritesOfTheSignedInAttendee() {
        // From the start to event 101 as Anna: with the event open and the app in the foreground, its syncs run.
        openEvent101AsAnna(server)
        val koin = GlobalContext.get()
        val database = koin.get<AppDatabase>()
        val device = koin.get<DeviceId>().value
        fun isFavorite(sessionId: Long) =
            IsFavoriteQuery(database.driver, 101, device, sessionId, FavoriteType.SESSION) { it.getBoolean(0)!! }.executeAsOne()

        val preferences = koin.get<EventPreferences>()
        idleUntil { isFavorite(1) && preferences.getLong(101, 0L, "favorites.sync_time") != 0L }
        assertFalse(isFavorite(2))
        // The next pull asks only for what changed after the newest favourite it got (the one not deleted).
        val got = server.stateList("profileFavoritesD").single()["favorites"]!!.jsonArray.map { it.jsonObject }.single { "deleted" !in it }
        assertEquals(Instant.parse(got["updatedAt"]!!.jsonPrimitive.content).toEpochMilli(), preferences.getLong(101, 0L, "favorites.sync_time"))
    }
}
