package com.syrefen.downloader

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Looper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * N6: one system download per URL, kept in the "syrefen-db-file-downloader" records until
 * cancelled, and a cancelled URL reads as Idle(Cancelled).
 */
@RunWith(RobolectricTestRunner::class)
class FileDownloaderTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun oneDownloadPerUrlUntilCancelled() {
        val koin = koinApplication { androidContext(context); modules(koinModuleDownloader) }.koin
        val downloader = koin.get<DefaultFileDownloader>()
        val dao = koin.get<DownloaderDatabase>().downloadDao()
        val manager = shadowOf(context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        val url = "http://127.0.0.1/files/agenda.pdf"
        val request = DownloadRequest(Uri.parse(url), "agenda.pdf", mapOf("X-Auth-Token" to "t"))

        // The app calls the downloader off the main thread, as Room requires.
        runBlocking(Dispatchers.IO) {
            downloader.enqueue(request)
            downloader.enqueue(request)

            assertEquals(1, manager.requestCount)
            assertNotNull(dao.findIdByUri(url))

            downloader.cancel(url)

            assertNull(dao.findIdByUri(url))
        }
        val status = downloader.status(url)
        val deadline = System.currentTimeMillis() + 5000
        while (status.replayCache.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(DownloadItem(url, IdleStatus(FileDownloader.Status.Idle.Reason.Cancelled)), status.replayCache.single())
    }
}
