package com.syrefen.feeds

import app.api.ApiEnvironment
import com.syrefen.api.DefaultAuthApi
import com.syrefen.api.DefaultFeedsApi
import com.syrefen.api.StandInServer
import com.syrefen.api.apiModule
import com.syrefen.api.mobile.entities.AuthPinRequest
import com.syrefen.api.mobile.entities.AuthRequest
import com.syrefen.api.mobile.entities.AuthResponse
import com.syrefen.api.mobile.entities.Feed
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.syrefen.network.ApiException

/** Feed sync dates and posting (I1, I4) through the feed calls against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class FeedsApiTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    private val open = Feed2(101, 21, 212)

    @Before
    fun setUp() {
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(apiModule, feedsModule)
        }
        GlobalContext.get().get<ApiEnvironment>().headers.apiToken = "event-101-token"
    }

    @After
    fun tearDown() = stopKoin()

    private suspend fun signIn() {
        val auth = GlobalContext.get().get<DefaultAuthApi>()
        auth.requestPin(AuthPinRequest.Login("anna.berg@mail.example"))
        val pin = server.messagesTo("anna.berg@mail.example").last().substringAfter(": ")
        val session = auth.auth(AuthRequest.Pin(pin)) as AuthResponse.Success
        GlobalContext.get().get<ApiEnvironment>().headers.authorization = "Bearer ${session.token.accessToken}"
    }

    @Test
    fun aPostMovesItsThemesDateAndLikesCountFromTheServer() = runBlocking {
        val feeds = GlobalContext.get().get<DefaultFeedsApi>()
        signIn()
        val before = feeds.getFeedDates("event-101-token").single { it.themeId == 212L }.date
        val created = feeds.createPost(open, "See you there", 2, null) as Feed.Post.CreateResponse.Success
        assertEquals("Who is going to the offline workshop? https://content.example/workshop", created.post.replyTo?.text)
        assertTrue(feeds.getFeedDates("event-101-token").single { it.themeId == 212L }.date > before)
        feeds.addLike(open, created.post.id, 0)
        assertEquals(1, feeds.getPosts(open, null, 20).single { it.id == created.post.id }.likes)
        feeds.deletePost(open, created.post.id)
        assertTrue(feeds.getPosts(open, null, 20).none { it.id == created.post.id })
    }

    @Test
    fun postingInAThemeClosedToPostingIsRefused() = runBlocking {
        signIn()
        val refused = runCatching {
            GlobalContext.get().get<DefaultFeedsApi>().createPost(Feed2(101, 21, 211), "Hello", null, null)
        }
        assertEquals(403, (refused.exceptionOrNull() as ApiException).code)
    }
}
