package com.syrefen.service.appupdate

import com.google.android.play.core.install.InstallException
import com.google.android.play.core.install.model.InstallErrorCode
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.multievent.organiser
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AppVersionCheckTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = stopApp()

    /**
     * M7: the main activity starts the in-app update service; with the API's minimum Android version
     * (the stand-in's config, raised by the organiser) above the installed one, the version is not
     * supported and Play is asked for the update. Robolectric has no Play Store: Play's own library
     * fails that request, which the app logs, and the app goes on.
     */
    @Test
    fun versionBelowTheServersMinimumIsNotSupported() {
        organiser(server, "PUT", "config/supported-versions/android", """{"version": "10.1.0"}""")

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The app's log lines, each with the stack trace of its failure.
        val logs = { ShadowLog.getLogsForTag("AppUpdate").map { it.msg.lines() } }
        idleUntil { logs().size >= 2 }

        assertEquals(
            listOf("1.0.0 < 10.1.0. Current version is NOT supported", "[Google Play] Unable to check for updates"),
            logs().take(2).map { it.first() },
        )
        assertTrue(logs()[1][1].startsWith("${InstallException::class.java.name}: ${InstallErrorCode.ERROR_PLAY_STORE_NOT_FOUND}:"))
        assertFalse(activity.isFinishing)
    }
}
