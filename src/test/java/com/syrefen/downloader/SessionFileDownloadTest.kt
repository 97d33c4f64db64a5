package com.syrefen.downloader

import android.app.DownloadManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.StandInServer
import com.syrefen.find
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import com.syrefen.ui.schedule.openSessionFromSchedule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * N6: a session's file (the stand-in's "Agenda" of "Product demo", reached from the start through the
 * schedule) goes to the system's downloads once, kept by its address in the "syrefen-db-file-downloader"
 * records; while the system downloads it, its row offers to cancel, which removes the system's download
 * and the record.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class, qualifiers = "h1500dp")
class SessionFileDownloadTest {
    companion object {
        @get:ClassRule @JvmStatic val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    @Test
    fun aSessionsFileIsDownloadedOnceAndCancelled() {
        val activity = openSessionFromSchedule(server, "Product demo", server.eventDay(1, "EEE, d MMM"))
        val root = activity.window.decorView
        val file = "https://content.example/files/agenda.pdf"
        val row = {
            var view: View? = find(root, TextView::class.java).firstOrNull { it.text.toString() == "Agenda" }
            while (view != null && view.parent !is RecyclerView) view = view.parent as? View
            view
        }
        idleUntil { row() != null }
        row()!!.performClick()
        val dao = GlobalContext.get().get<DownloaderDatabase>().downloadDao()
        var id: Long? = null
        idleUntil { id = runBlocking(Dispatchers.IO) { dao.findIdByUri(file) }; id != null }
        assertNotNull(id)
        val downloads = shadowOf(activity.getSystemService(DownloadManager::class.java))
        val request = shadowOf(downloads.getRequest(id!!))
        assertEquals(file to "Agenda", request.uri.toString() to request.title.toString())

        // The system downloads it: the row shows it running with its cancel button; a second tap starts no other download.
        request.setStatus(DownloadManager.STATUS_RUNNING)
        request.setTotalSize(2048)
        request.setBytesSoFar(512)
        val cancel = { row()?.findViewById<View>(R.id.attachment_cancel) }
        idleUntil { cancel()?.isShown == true }
        row()!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(1, downloads.requestCount)

        cancel()!!.performClick()
        idleUntil { runBlocking(Dispatchers.IO) { dao.findIdByUri(file) } == null }
        assertNull(runBlocking(Dispatchers.IO) { dao.findIdByUri(file) })
        assertEquals(0, downloads.requestCount)
    }
}
