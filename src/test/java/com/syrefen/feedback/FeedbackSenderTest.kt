package com.syrefen.feedback

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.syrefen.App
import com.syrefen.stopApp
import java.util.zip.ZipInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.LogArchiver
import logging.Logger
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class FeedbackSenderTest {

    @After
    fun tearDown() = stopApp()

    /**
     * M10: the feedback e-mail is written to the support address with the device info (and the
     * extra entries) and the zipped logs attached. (The bundled services.txt is left out here: the
     * build does not package src/main/assets yet.)
     */
    @Test
    fun feedbackMailCarriesDeviceInfoAssetAndLogs() {
        val app = RuntimeEnvironment.getApplication()
        val logs = LogArchiver(app)
        Logger.info("Feedback", "something to report")
        val sender = FeedbackSender(logs, app.assets, emptyList(), mapOf("applicationId" to "47"))

        val sending = CoroutineScope(Dispatchers.Main).launch { sender.send(app, Feedback("support@syrefen.example", "App feedback")) }
        for (i in 0 until 250) {
            if (sending.isCompleted) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(sending.isCompleted && !sending.isCancelled)

        val mail = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertArrayEquals(arrayOf("support@syrefen.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        val files = mail.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.map { it.lastPathSegment }
        assertEquals(listOf("info.txt", "logs.zip"), files)

        val folder = java.io.File(app.cacheDir, "feedback")
        val info = java.io.File(folder, "info.txt").readText()
        assertTrue(info, info.contains("packageName: com.syrefen\n") && info.endsWith("applicationId: 47\n"))
        ZipInputStream(java.io.File(folder, "logs.zip").inputStream()).use { zip ->
            assertEquals("app.log", zip.nextEntry!!.name)
            assertTrue(zip.readBytes().decodeToString().contains("Feedback: something to report"))
        }
    }
}
