package com.syrefen.web

import com.syrefen.stopApp
import android.app.DownloadManager
import android.content.Context
import android.os.Looper
import com.mercdev.syrefen.ui.MainActivity
import com.sun.net.httpserver.HttpServer
import com.syrefen.App
import com.syrefen.WebConfig
import com.syrefen.api.StandInServer
import flow.Flow
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URI
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.koin.core.context.GlobalContext
import com.syrefen.downloader.DownloaderDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * N1: a menu's zipped web app, opened by its Flow key: the screen downloads and unpacks the
 * archive, then opens the app's index from the unpacked files; a file link of the page goes to the
 * download manager.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class WebScreenTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    private val index = "<html><body>Floor plan</body></html>"
    private val zip = ByteArrayOutputStream().also { bytes ->
        ZipOutputStream(bytes).use {
            it.putNextEntry(ZipEntry("index.html")); it.write(index.toByteArray()); it.closeEntry()
            it.putNextEntry(ZipEntry("js/app.js")); it.write("init()".toByteArray()); it.closeEntry()
        }
    }.toByteArray()
    private val host = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/apps/") { exchange ->
            exchange.sendResponseHeaders(200, zip.size.toLong())
            exchange.responseBody.use { it.write(zip) }
        }
        start()
    }

    @After
    fun tearDown() {
        host.stop(0)
        stopApp()
    }

    @Test
    fun opensTheUnpackedWebAppsIndex() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val url = "http://127.0.0.1:${host.address.port}/apps/floor-plan.zip"
        Flow.get(activity).set(WebKey(7, url, WebConfig(title = "Floor plan", componentId = "map", mode = WebConfig.Mode.Menu, source = WebConfig.Source.Zip), null))

        var loaded: String? = null
        val deadline = System.currentTimeMillis() + 10_000
        while (loaded == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            loaded = webView(activity.window.decorView)?.let { shadowOf(it.webView).lastLoadedUrl }
        }
        val page = File(URI(loaded!!))
        assertEquals(File(activity.filesDir, "web/7/index.html"), page)
        assertEquals(index, page.readText())
        assertEquals("init()", File(page.parentFile, "js/app.js").readText())

        val web = webView(activity.window.decorView)!!.webView
        shadowOf(web).downloadListener.onDownloadStart("http://127.0.0.1/files/plan.pdf", null, null, "application/pdf", 10L)
        val downloads = shadowOf(activity.applicationContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        val dao = GlobalContext.get().get<DownloaderDatabase>().downloadDao()
        val file = "http://127.0.0.1/files/plan.pdf"
        var id: Long? = null
        val until = System.currentTimeMillis() + 5_000
        while (id == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            id = runBlocking(Dispatchers.IO) { dao.findIdByUri(file) }
        }
        assertNotNull(id)
        assertEquals(1, downloads.requestCount)
    }
}
