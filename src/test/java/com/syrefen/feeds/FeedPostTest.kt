package com.syrefen.feeds

import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.ViewMode
import com.syrefen.api.DefaultFeedsApi
import com.syrefen.api.StandInServer
import com.syrefen.feeds.ui.feed.FeedParams
import com.syrefen.feeds.ui.feed.FeedPostsStateItem
import com.syrefen.feeds.ui.posts.FeedPostsViewModel
import com.syrefen.messaging.LinkItem
import com.syrefen.messaging.MessageData
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openEvent101
import com.syrefen.tasks.signInAsAnna
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * I4: in a theme's posts, a signed-in attendee replies to a post with a text: the post reaches the
 * server as a reply, and the input's reply is cleared.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class FeedPostTest {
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
    fun aReplyWrittenInAThemeReachesTheServer() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        openEvent101()
        signInAsAnna(server)
        val koin = GlobalContext.get()
        val posts = koin.get<FeedPostsViewModel> {
            parametersOf(FeedParams(101, 21, ViewMode.Default, 212, null, null), FeedPostsStateItem.Posts(21, 212, null))
        }

        posts.repliedMessage.value = LinkItem(MessageData(2, null, "Who is going to the offline workshop?", ""))
        runBlocking { posts.sendMessage(RuntimeEnvironment.getApplication(), "See you there") }
        idleUntil { posts.repliedMessage.value == null && !posts.isSending.value }

        val sent = runBlocking { koin.get<DefaultFeedsApi>().getPosts(Feed2(101, 21, 212), null, 20) }.first { it.text == "See you there" }
        assertEquals(2L, sent.replyTo?.id)
        assertNull(posts.pickedMedia.value)
    }
}
