/*
 * Checks the menu a long-pressed link gets on a web page. A hit-test result of anchor type
 * carrying the link is set on the shadow web view, and the framework's internal ContextMenuBuilder
 * is built by reflection and filled through createContextMenu. Each item is then invoked as the
 * shown menu would invoke it. Opening must leave as a VIEW intent for the link. Downloading is
 * checked twice: the app's downloader database is polled until it holds an id for the link, and
 * the shadow DownloadManager must then count one request.
 */
package com.syrefen.web

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.view.ContextMenu
import android.webkit.WebView
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.downloader.DownloaderDatabase
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowWebView

/**
 * N1: the menu of a long-pressed link on a web page opens the link in another app or hands it to
 * the download manager.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class WebLinkMenuTest {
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
    fun linkMenuOpensAndDownloadsTheLink() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val web = openPage(activity, "https://example.org/docs", "Docs").webView
        val link = "http://127.0.0.1/files/programme.pdf"
        // The menu is built from this result, so an anchor type with the link yields the two link
        // items.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, link))
        // The menu that a long press shows, as the framework builds it.
        val menu = Class.forName("com.android.internal.view.menu.ContextMenuBuilder")
            .getConstructor(Context::class.java).newInstance(activity) as ContextMenu
        web.createContextMenu(menu)
        assertEquals(listOf("Open in browser", "Download"), (0 until menu.size()).map { menu.getItem(it).title.toString() })

        // A tap on an item, as the shown menu passes it on.
        val tap = { index: Int -> menu.getItem(index).let { it.javaClass.getMethod("invoke").invoke(it) } }
        // Item 0 is "Open in browser", as the assertion on the titles above fixes the order.
        tap(0)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(link, opened.dataString)

        tap(1)
        val dao = GlobalContext.get().get<DownloaderDatabase>().downloadDao()
        var id: Long? = null
        // The query runs on Dispatchers.IO rather than on the test's main thread, and the loop
        // repeats until the download row for the link exists.
        idleUntil { id = runBlocking(Dispatchers.IO) { dao.findIdByUri(link) }; id != null }
        val downloads = shadowOf(activity.applicationContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // Exactly one request means a single tap handed the link over only once.
        assertEquals(1, downloads.requestCount)
    }
}
