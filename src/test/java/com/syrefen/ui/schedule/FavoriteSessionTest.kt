package com.syrefen.ui.schedule

import com.syrefen.stopApp
import analytics.AnalyticsDispatcher
import analytics.AnalyticsTracker
import android.os.Bundle
import com.syrefen.App
import com.syrefen.db.FavoriteType
import com.syrefen.db.IsFavoriteQuery
import com.syrefen.domain.FavoriteSessionUseCase
import database.AppDatabase
import device.DeviceId
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * D4: toggling a session favourite through the app's use case stores it for this device first and
 * reports the session by name to analytics; a session without a stored title is stored but not
 * reported.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class FavoriteSessionTest {

    private val events = mutableListOf<Pair<String, Bundle?>>()

    @After
    fun tearDown() {
        stopApp()
    }

    @Test
    fun togglesAndReportsTheFavourite() = runBlocking {
        // The analytics dispatcher is not among the app's definitions yet; this one records.
        loadKoinModules(module { single { AnalyticsDispatcher(arrayListOf(recorder)) } })
        val koin = GlobalContext.get()
        val database = koin.get<AppDatabase>()
        database.driver.execute(null, """
            INSERT INTO session VALUES (7, 101, 'en', 'Opening keynote', 0, 0, 0, 0, NULL, NULL, NULL, NULL, 'REPORT', 0)
            """.trimIndent(), 0)
        val deviceId = koin.get<DeviceId>().value
        fun isFavorite(sessionId: Long) =
            IsFavoriteQuery(database.driver, 101, deviceId, sessionId, FavoriteType.SESSION) { it.getBoolean(0)!! }.executeAsOne()
        val useCase = koin.get<FavoriteSessionUseCase>()

        useCase.setFavorite(101, 7, true)
        assertTrue(isFavorite(7))
        assertEquals("session_added_to_favorites", events.single().first)
        assertEquals("Opening keynote", events.single().second!!.getString("session_name"))

        useCase.setFavorite(101, 7, false)
        assertFalse(isFavorite(7))
        assertEquals("session_removed_from_favorites", events.last().first)

        useCase.setFavorite(101, 8, true)
        assertTrue(isFavorite(8))
        assertEquals(2, events.size)
    }

    private val recorder = object : AnalyticsTracker {
        override fun track(data: Bundle?, name: String) { events += name to data }
        override fun setUserId(userId: String?) = Unit
        override fun onScreenOpened(bundle: Bundle?, screenName: String) = Unit
        override fun onScreenClosed() = Unit
        override fun setEventName(eventName: String?) = Unit
        override fun setEventId(eventId: Long?) = Unit
        override fun setServerName() = Unit
        override fun setAppId() = Unit
        override fun setAppName(appName: String?) = Unit
        override fun setInstallationId(installationId: String?) = Unit
        override fun setIsTestEvent(isTestEvent: Boolean?) = Unit
        override fun setStreamId(streamId: Long?) = Unit
    }
}
