package com.syrefen.privacy

import com.syrefen.tasks.idleUntil
import com.syrefen.stopApp
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.privacy.ui.PrivacyPolicyKey
import com.syrefen.screenTexts
import com.syrefen.textViews
import android.widget.CheckBox
import flow.Flow
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A3: on a first start (privacy not accepted yet) the splash opens the privacy pages; B1: accepting
 * them opens the events list (no event is current yet).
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

    @Test
    fun acceptingThePrivacyPagesOpensTheEventsList() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val flow = Flow.get(activity)
        idleUntil { flow.history.top<Any>() is PrivacyPolicyKey }
        screenTexts(activity) { "Continue" in it }

        textViews(activity.window.decorView).filterIsInstance<CheckBox>().single().performClick()
        textViews(activity.window.decorView).single { it.text.toString() == "Continue" }.performClick()

        val texts = screenTexts(activity) { "Tech Forum 2026" in it }
        assertTrue(texts.toString(), "Tech Forum 2026" in texts)
    }
}
