package com.syrefen.profile.ui

import android.content.Intent
import com.syrefen.tasks.idleUntil
import org.robolectric.Shadows.shadowOf
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.profile.ui.about.AboutKey
import flow.Flow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * G7: the about screen, opened from the profile's settings list (from the start: the menu's profile
 * button), shows the app's card; its feedback button (the app's bound feedback sender) opens a mail
 * with the subject Feedback.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AboutScreenTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    @Test
    fun showsTheAppAndTheFeedbackButton() {
        val activity = openProfileSettings(server)
        nodesUntil(activity) { nodes -> nodes.any { it.text() == "About the app" } }.click("About the app")
        idleUntil { Flow.get(activity).history.top<Any>() is AboutKey }
        val texts = nodesUntil(activity) { nodes -> nodes.any { it.text() == "Send feedback" } }.mapNotNull { it.text() }
        assertTrue(texts.toString(), texts.containsAll(listOf("About the app", "Syrefen", "Send feedback")))

        while (shadowOf(activity).nextStartedActivity != null) Unit // those the way here started
        nodesUntil(activity) { true }.click("Send feedback")
        var started: Intent? = null
        // The sender first packs the device info and logs into attachments, off the main thread.
        repeat(5) { idleUntil { started = started ?: shadowOf(activity).nextStartedActivity; started != null } }
        assertTrue(nodesUntil(activity) { true }.mapNotNull { it.text() }.toString(), started != null)
        val mail = started!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals(activity.getString(com.syrefen.R.string.events_feedback_address), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
    }
}
