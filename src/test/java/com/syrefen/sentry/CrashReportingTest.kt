package com.syrefen.sentry

import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.multievent.startAtEventsList
import com.syrefen.stopApp
import io.sentry.Sentry
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * M9: crash reporting starts with the app only in a build with its settings; this build has none
 * (README: nothing sets them), so the start leaves it off.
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

    @Test
    fun theStartLeavesItOffWithoutItsSettings() {
        startAtEventsList()
        assertFalse(Sentry.isEnabled())
    }
}
