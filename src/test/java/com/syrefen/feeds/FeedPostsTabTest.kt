package com.syrefen.feeds

import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.ComponentKeysContract
import com.syrefen.ViewMode
import com.syrefen.api.DefaultFeedsApi
import com.syrefen.api.StandInServer
import com.syrefen.api.content.entities.EventComponent
import com.syrefen.feeds.ui.feed.FeedScreen
import com.syrefen.find
import com.syrefen.messaging.MessagesInputView
import com.syrefen.screenTexts
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import com.syrefen.profile.ui.openEvent101SignedIn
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
 * B11 and I2/I4: the event's feed component opens the feed screen; a theme of it shows its posts
 * from the stand-in in the posts tab, and a text written in the input is posted there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class FeedPostsTabTest {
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
    fun aThemesPostsShowAndANewPostIsSent() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        openEvent101SignedIn(server)
        val koin = GlobalContext.get()

        val key = runBlocking {
            koin.get<ComponentKeysContract>().create(EventComponent.Feed("feed-101", name = "News", settings = EventComponent.Feed.Settings(21)), 101L)
        }
        assertEquals(FeedScreen(101, 21, ViewMode.Menu, null, "News", "feed-101"), key)

        Flow.get(activity).set(FeedScreen(101, 21, ViewMode.Default, 212, "News", null))
        val shown = screenTexts(activity) { texts -> texts.any { it.startsWith("Who is going to the offline workshop?") } }
        assertTrue(shown.toString(), shown.any { it.startsWith("Who is going to the offline workshop?") })
        assertTrue(shown.toString(), "Lena Berg" in shown)

        val input = find(activity.window.decorView, MessagesInputView::class.java).single()
        input.binding.input.setText("Coffee at the entrance")
        input.binding.sendButton.performClick()
        val sent = { runBlocking { koin.get<DefaultFeedsApi>().getPosts(Feed2(101, 21, 212), null, 20) }.any { it.text == "Coffee at the entrance" } }
        idleUntil(sent)
        assertTrue(sent())
        val after = screenTexts(activity) { texts -> "Coffee at the entrance" in texts }
        assertTrue(after.toString(), "Coffee at the entrance" in after)
    }
}
