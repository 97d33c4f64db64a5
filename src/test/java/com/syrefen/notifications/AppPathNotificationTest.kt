package com.syrefen.notifications

import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import android.content.Intent
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.FeaturePreview
import com.syrefen.api.StandInServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * M3: a tap on an app-path push opens its path through the app's router, and only while the
 * app paths preview is on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AppPathNotificationTest {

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
    fun tapOpensThePathWhenThePreviewIsOn() {
        val app = RuntimeEnvironment.getApplication()
        val path = arrayOf("id" to "7", "type" to "appPath", "path" to "tel:+4930123", "title" to "Call the desk")
        // With the preview off the push is dropped: nothing is posted.
        receive(*path)
        assertEquals(0, posted().size)

        runBlocking { FeaturePreview.AppPaths.setEnabled(app, true) }
        Robolectric.buildActivity(MainActivity::class.java, pushAndTap(*path)).setup()
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, intent.action)
        assertEquals("tel:+4930123", intent.data.toString())
    }
}
