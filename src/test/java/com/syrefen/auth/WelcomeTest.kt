package com.syrefen.auth

import android.widget.Button
import android.widget.TextView
import app.api.ApiEnvironment
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.StandInServer
import com.syrefen.auth.welcome.WelcomeKey
import com.syrefen.profile.ui.edit.EditProfileKey
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.keepEvent101Content
import com.syrefen.texts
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

/** C11: after sign-in the welcome screen shows its texts, and its next button opens the profile editor of the event. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class WelcomeTest {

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
    fun welcomeLeadsOnToTheProfileEditor() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        GlobalContext.get().get<ApiEnvironment>().headers.apiToken = "event-101-token"
        keepEvent101Content()
        // As the sign-in's router (AttendeeInfoRouter.navigateToWelcome) puts it on top.
        Flow.get(activity).set(WelcomeKey(101, false, activity.getString(R.string.auth_actions_create), "Anna Berg"))
        // The texts fade in after a short delay.
        val title = { activity.findViewById<TextView>(R.id.welcome_title)!! }
        idleUntil { texts(activity.window.decorView).contains("Anna Berg") && title().alpha == 1f }
        val shown = texts(activity.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Fill in your profile", "Anna Berg")) && title().alpha == 1f)

        activity.findViewById<Button>(R.id.privacy_button)!!.performClick()
        idleUntil { Flow.get(activity).history.top<Any>() is EditProfileKey }
        val top = Flow.get(activity).history.top<Any>()
        assertTrue(top.toString(), top is EditProfileKey && top.eventId == 101L)
    }
}
