/*
 * Walks from a first start through the menu's profile button, the settings' "About the app" and
 * its "Send feedback", waiting for Flow's top key after each step. It then catches the chooser
 * intent that was started and checks the mail intent inside it. Finally it reads back the files
 * written under the cache directory's feedback folder. Each step needs the one before it, since
 * every button exists only on the screen that the previous tap opened.
 */
package com.syrefen.feedback

import android.content.Intent
import android.net.Uri
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.StandInServer
import com.syrefen.multievent.openEvent101FromStart
import com.syrefen.multievent.openMenu
import com.syrefen.profile.ui.about.AboutKey
import com.syrefen.profile.ui.click
import com.syrefen.profile.ui.nodesUntil
import com.syrefen.profile.ui.settings.ProfileSettingsScreen
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.profile.ui.text
import com.syrefen.tasks.idleUntil
import flow.Flow
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * M10 from a first start: the side menu's profile button, the settings' "About the app" and its "Send
 * feedback" hand the feedback e-mail (to the support address, with the device info, the bundled services
 * list and the zipped logs)
 * to the mail app chooser.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class FeedbackScreenTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    @Test
    fun sendFeedbackOnTheAboutScreenWritesTheMail() {
        val activity = openEvent101FromStart(server).get()
        val flow = Flow.get(activity)
        openMenu(activity)
        // findViewById returns null until the opened menu has laid out its profile button, so the
        // wait comes before the !! below.
        idleUntil { activity.findViewById<android.view.View>(R.id.profile) != null }
        activity.findViewById<android.view.View>(R.id.profile)!!.performClick()
        idleUntil { flow.history.top<Any>() is ProfileSettingsScreen }
        // The helper waits until a node with the label exists and then clicks it.
        nodesUntil(activity) { nodes -> nodes.any { it.text() == "About the app" } }.click("About the app")
        idleUntil { flow.history.top<Any>() is AboutKey }
        nodesUntil(activity) { nodes -> nodes.any { it.text() == "Send feedback" } }.click("Send feedback")

        val app = RuntimeEnvironment.getApplication()
        var started: Intent? = null
        // nextStartedActivity removes the intent it returns, so the first one found is kept with
        // ?:; both the application's and the activity's shadows are checked because the start may
        // be recorded on either.
        idleUntil { started = started ?: shadowOf(app).nextStartedActivity ?: shadowOf(activity).nextStartedActivity; started != null }
        // The chooser carries the actual mail intent as its EXTRA_INTENT.
        val mail = started!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertArrayEquals(arrayOf("support@syrefen.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        // The attachments are compared by their last path segment and in order.
        assertEquals(listOf("info.txt", "services.txt", "logs.zip"), mail.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.map { it.lastPathSegment })
        val info = java.io.File(app.cacheDir, "feedback/info.txt").readText()
        // The whole info text is the failure message, and each key must end with a newline.
        assertTrue(info, info.contains("packageName: com.syrefen\n") && info.contains("appVersion: 1.0.0\n") && info.contains("applicationId: 47\n"))
        // The zipped logs hold the app's log file.
        java.util.zip.ZipInputStream(java.io.File(app.cacheDir, "feedback/logs.zip").inputStream()).use { zip ->
            assertEquals("app.log", zip.nextEntry!!.name)
            // ZipInputStream's read stops at the end of the current entry, so readBytes returns
            // only the bytes of app.log.
            assertTrue(zip.readBytes().isNotEmpty())
        }
    }
}
