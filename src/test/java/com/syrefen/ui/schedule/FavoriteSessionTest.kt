/*
 * Opens event 101 as Anna, swaps in a recording analytics dispatcher through Koin, opens the
 * Programme schedule and taps the favourite button of the "Building for offline" row twice. After
 * each tap it polls two places: the app database's favourite flag for session 2 on this device,
 * and the events the recorder captured. The first tap must store the favourite and send one added
 * event carrying the session name. The second tap must clear the flag and append one removed
 * event.
 */
package com.syrefen.ui.schedule

import com.syrefen.stopApp
import analytics.AnalyticsDispatcher
import analytics.AnalyticsTracker
import android.os.Bundle
import com.syrefen.App
import android.view.View
import android.widget.TextView
import app.headers.ScheduleItemView
import com.syrefen.api.StandInServer
import com.syrefen.find
import com.syrefen.tasks.idleUntil
import com.syrefen.texts
import com.syrefen.ui.schedule.common.view.SessionFavoriteButton
import org.junit.ClassRule
import com.syrefen.db.FavoriteType
import com.syrefen.db.IsFavoriteQuery
import database.AppDatabase
import device.DeviceId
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
 * D4: the star of a session's row in the schedule (opened from event 101's menu as Anna, the
 * stand-in's sessions) stores the favourite for this device first and reports the session by name to
 * analytics; starring it again removes it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class FavoriteSessionTest {

    companion object {
        @get:ClassRule @JvmStatic val server = StandInServer()
    }

    /**
     * Each name and bundle passed to the recorder's track, in call order; favourites() reads from
     * it.
     */
    private val events = mutableListOf<Pair<String, Bundle?>>()

    @After
    fun tearDown() {
        stopApp()
    }

    @Test
    fun togglesAndReportsTheFavourite() {
        val activity = com.syrefen.tasks.openEvent101AsAnna(server)
        // The analytics dispatcher is not among the app's definitions yet; this one records.
        loadKoinModules(module { single { AnalyticsDispatcher(arrayListOf(recorder)) } })
        val koin = GlobalContext.get()
        val database = koin.get<AppDatabase>()
        // Favourites are stored per device, so the query must use the same id the app uses.
        val deviceId = koin.get<DeviceId>().value
        // Reads the single favourites row for event 101, this device and the session. executeAsOne
        // expects exactly one result row, and the `!!` assumes its first column is not null.
        fun isFavorite(sessionId: Long) =
            IsFavoriteQuery(database.driver, 101, deviceId, sessionId, FavoriteType.SESSION) { it.getBoolean(0)!! }.executeAsOne()
        com.syrefen.tasks.openFromMenu(activity, "Programme")
        val root = activity.window.decorView
        idleUntil { "Building for offline" in texts(root) }
        // Climbs from the row's title text to its enclosing ScheduleItemView and takes the one
        // favourite button inside it. Because it is a lambda, each call looks the view up again.
        val star = { generateSequence<View>(find(root, TextView::class.java).first { it.text.toString() == "Building for offline" }) { it.parent as? View }
            .first { it is ScheduleItemView }.let { find(it, SessionFavoriteButton::class.java).single() } }

        // Only names ending in "_favorites" count, so other analytics events cannot disturb the
        // counts below.
        val favourites = { events.filter { it.first.endsWith("_favorites") } }
        star().performClick()
        // The database write and the analytics event can land at different times, so both are
        // awaited before asserting.
        idleUntil { isFavorite(2) && favourites().isNotEmpty() }
        assertTrue(isFavorite(2))
        assertEquals("session_added_to_favorites", favourites().single().first)
        assertEquals("Building for offline", favourites().single().second!!.getString("session_name"))
        // The button's checked state is awaited separately, because it can change after the store.
        idleUntil { star().isChecked }

        star().performClick()
        idleUntil { !isFavorite(2) }
        assertFalse(isFavorite(2))
        // The removal is appended after the added event, so the list reaches two entries and the
        // last one is checked.
        idleUntil { favourites().size == 2 }
        assertEquals("session_removed_from_favorites", favourites().last().first)
    }

    /**
     * Only track records anything; every other tracker call does nothing.
     */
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
