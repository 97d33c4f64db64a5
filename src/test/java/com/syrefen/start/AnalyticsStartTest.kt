package com.syrefen.start

import analytics.AnalyticsDispatcher
import analytics.AnalyticsTracker
import android.os.Bundle
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.app.AppState
import com.syrefen.app.Preferences
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.keepEvent101Content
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
 * A6: the analytics the app starts with tell every tracker the current event (id, name, test flag)
 * and the app's language, again at each change.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AnalyticsStartTest {

    companion object {
        @get:ClassRule @JvmStatic val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    private val calls = java.util.concurrent.CopyOnWriteArrayList<String>()

    private val recorder = object : AnalyticsTracker {
        override fun setLanguage(language: String) { calls += "language=$language" }
        override fun setEventId(eventId: Long?) { calls += "event=$eventId" }
        override fun setEventName(eventName: String?) { calls += "name=$eventName" }
        override fun setIsTestEvent(isTestEvent: Boolean?) { calls += "test=$isTestEvent" }
        override fun setUserId(userId: String?) = Unit
        override fun onScreenOpened(bundle: Bundle?, screenName: String) = Unit
        override fun onScreenClosed() = Unit
        override fun track(data: Bundle?, name: String) = Unit
        override fun setServerName() = Unit
        override fun setAppId() = Unit
        override fun setAppName(appName: String?) = Unit
        override fun setInstallationId(installationId: String?) = Unit
        override fun setStreamId(streamId: Long?) = Unit
    }

    @Test
    fun tellsTheTrackersTheCurrentEventAndTheLanguage() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val koin = GlobalContext.get()
        koin.get<AnalyticsDispatcher>().listeners += recorder
        keepEvent101Content()

        koin.get<AppState>().eventId = 101
        idleUntil { "test=null" in calls }
        assertEquals(listOf("event=101", "name=Tech Forum 2026", "test=null"), calls.filter { !it.startsWith("language") })

        koin.get<Preferences>().sharedPreferences.edit().putString("selected_locale", "de").apply()
        idleUntil { "language=de" in calls }
        assertEquals("language=de", calls.last())
    }
}
