package com.syrefen.feeds

import android.view.View
import android.widget.EditText
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.ViewMode
import com.syrefen.api.DefaultAuthApi
import com.syrefen.api.StandInServer
import com.syrefen.api.mobile.entities.AuthPinRequest
import com.syrefen.auth.root.AuthRootKey
import com.syrefen.feeds.ui.feed.FeedScreen
import com.syrefen.screenTexts
import com.syrefen.stopApp
import com.syrefen.tap
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.keepEvent101Content
import com.syrefen.tasks.openEvent101
import com.syrefen.texts
import flow.Flow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * I2: a feed of signed-in attendees opens on its sign-in prompt; the prompt's button opens the
 * sign-in screens, and once signed in there the feed shows its posts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class FeedSignInTest {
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
    fun thePromptSignsInAndTheFeedShowsItsPosts() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        openEvent101()
        keepEvent101Content()
        val feed = FeedScreen(101, 22, ViewMode.Default, null, "Attendees", null)
        Flow.get(activity).set(feed)
        val prompt = screenTexts(activity) { "Sign in to see the feed" in it }
        assertTrue(prompt.toString(), "Sign in to see the feed" in prompt)

        tap(activity.window.decorView, "Sign in")
        idleUntil { Flow.get(activity).history.top<Any>() is AuthRootKey }
        assertTrue(Flow.get(activity).history.top<Any>().toString(), Flow.get(activity).history.top<Any>() is AuthRootKey)

        // The PIN screen, with the PIN the server sent.
        activity.findViewById<View>(0x7f0a0a61)!!.performClick()
        idleUntil { "Enter your ID and PIN" in texts(activity.window.decorView) }
        val login = "anna.berg@mail.example"
        runBlocking { GlobalContext.get().get<DefaultAuthApi>().requestPin(AuthPinRequest.Login(login)) }
        activity.findViewById<EditText>(com.syrefen.R.id.editText)!!.setText(server.messagesTo(login).last().substringAfter(": "))
        idleUntil { Flow.get(activity).history.top<Any>() == feed }
        assertEquals(feed, Flow.get(activity).history.top<Any>())

        val posts = screenTexts(activity) { "The attendees' lounge is on the second floor." in it }
        assertTrue(posts.toString(), "The attendees' lounge is on the second floor." in posts)
    }
}
