package com.syrefen.profile.ui

import android.content.Intent
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.profile.ui.report.ProfileReportKey
import com.syrefen.tasks.idleUntil
import flow.Flow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * G6: the report screen, opened from the profile management's "My data" (from the start: the menu's
 * profile cell, the editor's button), downloads the signed-in attendee's personal-data report from the
 * server and hands the file on to share.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ProfileReportScreenTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    @Test
    fun downloadsTheReportAndSharesIt() {
        val activity = openProfileManagement(server)
        val flow = Flow.get(activity)
        nodesUntil(activity) { nodes -> nodes.any { it.text() == "My data" } }.click("My data")
        idleUntil { flow.history.top<Any>() is ProfileReportKey }
        while (shadowOf(activity).nextStartedActivity != null) Unit // those the way here started
        nodesUntil(activity) { nodes -> nodes.any { it.text() == "Download the report" } }.click("Download the report")

        var chooser: Intent? = null
        idleUntil { shadowOf(activity).nextStartedActivity?.also { chooser = it } != null }
        val send = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val report = File(activity.cacheDir, "feedback").listFiles()!!.single().readText()
        assertTrue(report, "\"firstName\"" in report && "Anna" in report)
    }
}
