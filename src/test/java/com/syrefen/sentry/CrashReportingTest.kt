package com.syrefen.sentry

import com.syrefen.App
import com.syrefen.AppEnvironment
import com.syrefen.VkServiceSettings
import com.syrefen.api.StandInServer
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openEvent101
import io.sentry.Sentry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * M9: crash reporting starts only in a build with its settings; started, it tags the reports with
 * the app's current event.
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

    private fun eventTag(): String? {
        var tag: String? = null
        Sentry.configureScope { scope -> tag = scope.tags["event_id"] }
        return tag
    }

    @Test
    fun startsWithItsSettingsAndTagsTheCurrentEvent() {
        // The app's start, with this build's settings (none), leaves it off.
        assertFalse(Sentry.isEnabled())

        loadKoinModules(module {
            single { AppEnvironment(AppEnvironment.Settings(VkServiceSettings("http://key@127.0.0.1:${server.port}/1"))) }
            single { SentryService(get(), get(), get(), get()) }
        })
        GlobalContext.get().get<SentryService>().start()
        assertTrue(Sentry.isEnabled())
        openEvent101()
        idleUntil { eventTag() == "101" }
        assertEquals("101", eventTag())
    }
}
