package com.syrefen.web

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.WebConfig
import com.syrefen.api.StandInServer
import flow.Flow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * A9/N1: a web link the activity is started with opens as a web page screen with the title and
 * style its extras give: a card web view loading the link; a full-screen page shows the link's title
 * in its toolbar, and back closes it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class WebLinkTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() {
        // Stops Koin and resets what App set for the process (Picasso, the process lifecycle).
        com.syrefen.stopApp()
    }

    @Test
    fun webLinkOpensAWebPageScreen() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/agenda"))
            .putExtra("title", "Agenda").putExtra("style", "Card")
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        var top: Any = Unit
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            top = Flow.get(activity).history.top<Any>()
            if (top is WebKey) return@repeat
            Thread.sleep(20)
        }

        val key = top as WebKey
        assertEquals("https://example.org/agenda", key.url)
        assertEquals(WebConfig(title = "Agenda", style = WebConfig.Style.Card), key.config)
        // Its screen is the card web view, loading the link.
        val loaded = { webView(activity.window.decorView)?.let { shadowOf(it.webView).lastLoadedUrl } }
        com.syrefen.tasks.idleUntil { loaded() != null }
        assertTrue(webView(activity.window.decorView) is CompactWebView)
        assertEquals("https://example.org/agenda", loaded())
    }

    @Test
    fun aFullScreenPageShowsItsTitleAndBackLeavesIt() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val page = openPage(activity, "https://example.org/docs", "Docs")
        assertTrue(page is FullWebView)
        assertEquals("Docs", page.toolbar.titleText.toString())

        // Back closes the page (no event is open: back to the screen under it).
        activity.onBackPressedDispatcher.onBackPressed()
        com.syrefen.tasks.idleUntil { !page.isAttachedToWindow }
        assertFalse(Flow.get(activity).history.top<Any>() is WebKey)
    }
}
