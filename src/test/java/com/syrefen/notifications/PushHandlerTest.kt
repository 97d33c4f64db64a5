package com.syrefen.notifications

import android.os.Looper
import com.azure.notifications.NotificationRegistrar
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.syrefen.App
import com.syrefen.notifications.azure.PushHandler
import com.squareup.picasso.Picasso
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PushHandlerTest {

    @After
    fun tearDown() {
        stopKoin()
        // App sets the Picasso singleton once per process; each test here starts App again.
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
    }

    /**
     * M2: the app's start starts the push handler; once the push host hands a token to the receiver,
     * the device is registered with the hub under the app's package, platform and language tags.
     */
    @Test
    fun tokenIsRegisteredWithTheHubByTags() {
        val app = RuntimeEnvironment.getApplication()
        FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("syrefen").setApiKey("key").build())
        val handler = GlobalContext.get().get<NotificationsSettings2>() as PushHandler
        Robolectric.buildService(NotificationsReceiver::class.java).create().get().onNewToken("token-1")

        var registration: NotificationRegistrar.Registration? = null
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            registration = NotificationRegistrar.registrations[handler.hub.hubPath]
            if (registration != null) break
            Thread.sleep(50)
        }
        assertEquals("token-1", registration!!.token)
        assertEquals(setOf(app.packageName, "platform-android", "language-en"), registration.tags.toSet())
    }
}
