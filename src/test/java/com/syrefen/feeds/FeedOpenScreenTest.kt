package com.syrefen.feeds

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.syrefen.App
import com.syrefen.ViewMode
import com.syrefen.api.StandInServer
import com.syrefen.feeds.ui.feed.FeedScreen
import com.syrefen.feeds.ui.theme.FeedThemeView
import com.syrefen.find
import com.syrefen.multievent.openEvent101FromStart
import com.syrefen.multievent.organiser
import com.syrefen.notifications.pushAndTap
import com.syrefen.stopApp
import com.syrefen.tap
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openFromMenu
import com.syrefen.texts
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
 * I2 and I3: for a signed-in attendee the menu's News (a feed component of the event on the
 * stand-in) opens on its themes; a picked theme shows its posts, and a pull shows the posts written
 * since. The feed's push, tapped, opens the feed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class FeedOpenScreenTest {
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
    fun theNewsShowsItsThemesAThemeItsPostsAPullTheNewOnesAndItsPushOpensIt() {
        val controller = openEvent101FromStart(server)
        val activity = controller.get()
        val flow = Flow.get(activity)
        val root = activity.window.decorView
        openFromMenu(activity, "News")
        idleUntil { flow.history.top<Any>() is FeedScreen && "Open talk" in texts(root) }
        assertTrue(texts(root).toString(), texts(root).containsAll(listOf("News", "Announcements", "Open talk")))

        tap(root, "Announcements")
        val theme = { find(root, FeedThemeView::class.java).firstOrNull() }
        idleUntil { theme()?.let { "Doors open at 8:30 in the Main Hall." in texts(it) } == true }
        assertTrue(texts(root).toString(), theme()?.let { "Doors open at 8:30 in the Main Hall." in texts(it) } == true)

        // Omar posts meanwhile (no update reaches the open theme): a pull of the list shows it.
        organiser(server, "POST", "feeds/21/themes/211/posts-by/2", """{"text": "Lunch is served in Hall B."}""")
        val swipe = find(theme()!!, SwipeRefreshLayout::class.java).first()
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        idleUntil { "Lunch is served in Hall B." in texts(theme()!!) }
        assertTrue(texts(theme()!!).toString(), "Lunch is served in Hall B." in texts(theme()!!))

        // The feed's push about it, tapped, opens the feed.
        controller.newIntent(pushAndTap("id" to "f1", "type" to "feed", "eventId" to "101", "feedId" to "21", "title" to "News", "message" to "Lunch is served"))
        val pushed = FeedScreen(101, 21, ViewMode.Default, null, "News", null)
        idleUntil { flow.history.top<Any>() == pushed && "Open talk" in texts(root) }
        assertEquals(pushed, flow.history.top<Any>())
        assertTrue(texts(root).toString(), texts(root).containsAll(listOf("Announcements", "Open talk")))
    }
}
