package com.syrefen.feeds

import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.feeds.ui.feed.FeedScreen
import com.syrefen.feeds.ui.theme.FeedThemeView
import com.syrefen.find
import com.syrefen.stopApp
import com.syrefen.tap
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openEvent101AsAnna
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
 * I2 and I3: the event's feed (a component of its settings on the stand-in) opens from the side
 * menu on its themes for a signed-in attendee; a picked theme opens with its posts. In a JVM of its
 * own: it passes the Compose dashboard.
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
    fun theMenusFeedShowsItsThemesAndAThemeItsPosts() {
        // Event 101 opened from the start and signed in to, as a user does; then its menu's feed cell.
        val activity = openEvent101AsAnna(server)
        val flow = Flow.get(activity)
        val root = activity.window.decorView
        openFromMenu(activity, "News")
        idleUntil { flow.history.top<Any>() is FeedScreen && "Open talk" in texts(root) }
        assertEquals("FeedScreen", flow.history.top<Any>().javaClass.simpleName)
        assertTrue(texts(root).toString(), texts(root).containsAll(listOf("News", "Announcements", "Open talk")))

        tap(root, "Announcements")
        val theme = { find(root, FeedThemeView::class.java).firstOrNull() }
        idleUntil { theme()?.let { "Doors open at 8:30 in the Main Hall." in texts(it) } == true }
        assertTrue(texts(root).toString(), theme()?.let { "Doors open at 8:30 in the Main Hall." in texts(it) } == true)
    }
}
