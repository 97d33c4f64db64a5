package com.syrefen.web

import android.app.DownloadManager
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.downloader.DownloaderDatabase
import com.syrefen.multievent.organiser
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openEvent101AsAnna
import com.syrefen.tasks.openFromMenu
import flow.Flow
import java.io.File
import java.net.URI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * N1: event 101's zipped web app (data_n.json's "Expo guide", a card, published by the organiser on the
 * stand-in), opened from the start by its menu cell: the screen downloads the archive from the stand-in,
 * unpacks it into the app's files and shows its index; the page's file link goes to the system's
 * downloads; the page closes its screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class WebScreenTest {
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
    fun theMenusWebAppIsUnpackedShownDownloadsItsFileAndCloses() {
        organiser(server, "POST", "events/101/components/expo-guide-101", "{}")
        val activity: MainActivity = openEvent101AsAnna(server)
        openFromMenu(activity, "Expo guide")
        val loaded = { webView(activity.window.decorView)?.let { shadowOf(it.webView).lastLoadedUrl } }
        idleUntil { loaded() != null }
        val page = webView(activity.window.decorView)!!
        assertTrue(page.toString(), page is CompactWebView)
        val index = File(URI(loaded()!!))
        assertEquals(File(activity.filesDir, "web/101/index.html"), index)
        assertTrue(index.readText(), "<h1>Expo guide</h1>" in index.readText())
        assertEquals("document.title = 'Expo guide';", File(index.parentFile, "js/guide.js").readText())

        // The page's "Expo map" link, a file: the web view hands it to the screen's download listener.
        val file = "https://content.example/files/expo-map.pdf"
        shadowOf(page.webView).downloadListener.onDownloadStart(file, "", "attachment", "application/pdf", 64L)
        val downloads = shadowOf(activity.getSystemService(DownloadManager::class.java))
        val dao = GlobalContext.get().get<DownloaderDatabase>().downloadDao()
        var id: Long? = null
        idleUntil { id = runBlocking(Dispatchers.IO) { dao.findIdByUri(file) }; id != null }
        assertNotNull(id)
        assertEquals(file, shadowOf(downloads.getRequest(id!!)).uri.toString())

        // The page's close goes back from its screen.
        val navigator = shadowOf(page.webView).getJavascriptInterface("JsNavigator")
        navigator.javaClass.getMethod("close").invoke(navigator)
        idleUntil { !page.isAttachedToWindow }
        assertFalse(page.isAttachedToWindow)
        assertFalse(Flow.get(activity).history.top<Any>() is WebKey)
    }
}
