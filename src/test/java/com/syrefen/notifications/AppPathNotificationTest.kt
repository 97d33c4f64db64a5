package com.syrefen.notifications

import com.syrefen.stopApp
import android.content.Intent
import android.os.Looper
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.FeaturePreview
import com.syrefen.api.StandInServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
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
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val koin = GlobalContext.get()
        val presenter = koin.get<NotificationsComponent>() as NotificationPresenter
        fun tap() {
            val job = CoroutineScope(Dispatchers.Main).launch {
                presenter.onNotificationClicked(activity, Notification.fromMap(mapOf("id" to "7", "type" to "appPath", "path" to "tel:+4930123")))
            }
            repeat(200) {
                shadowOf(Looper.getMainLooper()).idle()
                if (job.isCompleted) return
                Thread.sleep(20)
            }
        }
        val shadow = shadowOf(activity)
        shadow.clearNextStartedActivities()

        tap()
        assertNull(shadow.nextStartedActivity)

        runBlocking { FeaturePreview.AppPaths.setEnabled(activity, true) }
        tap()
        val intent = shadow.nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, intent.action)
        assertEquals("tel:+4930123", intent.data.toString())
    }
}
