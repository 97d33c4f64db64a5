/*
 * Starts MainActivity with Robolectric and follows the start route through Flow's history, whose
 * top key tells which screen shows. Each test builds a fresh activity after the previous test's
 * stopApp; the old-database test seeds a file before the build so the start finds it, and the
 * acceptance test clicks through the privacy views until the events list shows.
 */
package com.syrefen.privacy

import com.syrefen.tasks.idleUntil
import com.syrefen.stopApp
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.privacy.ui.PrivacyPolicyKey
import com.syrefen.screenTexts
import com.syrefen.textViews
import android.content.DialogInterface
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import flow.Flow
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A1/A3: the process start (App, AppComponent, Koin, MainActivity) shows the splash, which opens the
 * privacy pages on a first start (privacy not accepted yet); B1: accepting them opens the events
 * list (no event is current yet).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class StartPrivacyTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    @Test
    fun firstStartOpensThePrivacyPages() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val flow = Flow.get(activity)

        idleUntil { flow.history.top<Any>() is PrivacyPolicyKey }
        assertTrue(flow.history.top<Any>().toString(), flow.history.top<Any>() is PrivacyPolicyKey)
    }

    /** A3: an older version's database is removed at the start, and a dialog says so before the route goes on. */
    @Test
    fun anOldDatabaseIsRemovedWithADialogBeforeTheStartScreen() {
        // The file is created at the app's database path before the activity is built, because the
        // removal happens as the app starts.
        val old = RuntimeEnvironment.getApplication().getDatabasePath("syrefen-db")
        old.parentFile!!.mkdirs()
        old.writeText("old")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The as? cast yields null for any other kind of dialog, so the wait goes on until an
        // AlertDialog shows.
        val dialog = { ShadowDialog.getLatestDialog() as? AlertDialog }
        idleUntil { dialog()?.isShowing == true }
        assertFalse(old.exists())
        // While the dialog is up, the route has not yet reached the privacy pages.
        assertTrue(flowTop(activity).toString(), flowTop(activity) !is PrivacyPolicyKey)

        dialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { flowTop(activity) is PrivacyPolicyKey }
        assertTrue(flowTop(activity).toString(), flowTop(activity) is PrivacyPolicyKey)
    }

    /**
     * Reads the top key anew on every call, so each wait sees screen changes.
     */
    private fun flowTop(activity: MainActivity) = Flow.get(activity).history.top<Any>()

    @Test
    fun acceptingThePrivacyPagesOpensTheEventsList() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val flow = Flow.get(activity)
        idleUntil { flow.history.top<Any>() is PrivacyPolicyKey }
        // Only the wait for Continue matters here; the returned texts are dropped.
        screenTexts(activity) { "Continue" in it }

        // The privacy checkbox is ticked before Continue; single() fails unless exactly one
        // CheckBox shows.
        textViews(activity.window.decorView).filterIsInstance<CheckBox>().single().performClick()
        textViews(activity.window.decorView).single { it.text.toString() == "Continue" }.performClick()

        val texts = screenTexts(activity) { "Tech Forum 2026" in it }
        assertTrue(texts.toString(), "Tech Forum 2026" in texts)
    }
}
