/*
 * Hooks a recording AnalyticsTracker into the app's AnalyticsDispatcher listeners before Anna
 * opens event 101. It then waits for the recorded calls. The recorder keeps only language, event
 * id, event name and test-flag calls, each as a "key=value" string; every other callback does
 * nothing. The check skips language calls and compares the last three, so any earlier calls don't
 * count.
 */
package com.syrefen.start

import analytics.AnalyticsDispatcher
import analytics.AnalyticsTracker
import android.os.Bundle
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openEvent101AsAnna
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A6: the analytics the app starts with tell every tracker the current event (id, name, test flag)
 * once Anna has opened event 101 from the start. (The language goes to the trackers at the app's
 * start, before a test can add its own tracker.)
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

    /**
     * Copy-on-write, so reading the list on the test thread while other threads append cannot
     * throw ConcurrentModificationException.
     */
    private val calls = java.util.concurrent.CopyOnWriteArrayList<String>()

    /**
     * Values go into strings as given, so a null flag is recorded as "test=null".
     */
    private val recorder = object : AnalyticsTracker {
        override fun setLanguage(language: String) { calls += "language=$language" }
        override fun setEventId(eventId: Long?) { calls += "event=$eventId" }
        override fun setEventName(eventName: String?) { calls += "name=$eventName" }
        override fun setIsTestEvent(isTestEvent: Boolean?) { calls += "test=$isTestEvent" }
        // Callbacks this test doesn't check are no-ops.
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
    fun tellsTheTrackersTheCurrentEvent() {
        // Must be added before the event opens, or its event calls reach the dispatcher before the
        // recorder is there.
        GlobalContext.get().get<AnalyticsDispatcher>().listeners += recorder
        openEvent101AsAnna(server)

        // The test flag is the last of the three expected calls, so once it is recorded the id and
        // name are too.
        idleUntil { "test=null" in calls }
        // For example [language=en, event=101, name=Tech Forum 2026, test=null] filters to the
        // three expected; takeLast drops anything recorded before them.
        assertEquals(listOf("event=101", "name=Tech Forum 2026", "test=null"), calls.filter { !it.startsWith("language") }.takeLast(3))
    }
}
