package com.mercdev.syrefen.ui

import android.os.Looper
import com.syrefen.R
import com.syrefen.App
import com.syrefen.app.AppState
import com.syrefen.app.CurrentEventProvider
import com.syrefen.flow.FlowStateStore
import com.syrefen.ui.splash.SplashKey
import com.syrefen.ui.splash.SplashView
import flow.Flow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MainActivityTest {

    @After
    fun tearDown() {
        // Stops Koin and resets what App set for the process (Picasso, the process lifecycle).
        com.syrefen.stopApp()
    }

    @Test
    fun startsOnTheSplashAndGoesBackOutOfTheApp() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val content = activity.findViewById<android.view.ViewGroup>(R.id.main_content)!!
        assertEquals(1, content.childCount)
        assertTrue(content.getChildAt(0) is SplashView)
        assertEquals(SplashKey(), Flow.get(activity).history.top<Any>())
        // The navigation state in Koin follows the traversal.
        val state = GlobalContext.get().get<FlowStateStore>().state
        assertEquals(SplashKey(), state.b.top<Any>())
        // App started Koin with the app's definitions and set the Picasso singleton from them.
        assertTrue(com.squareup.picasso.Picasso.get() === GlobalContext.get().get<com.squareup.picasso.Picasso>())

        // The splash is the only screen: back leaves the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun everyReaderOfTheCurrentEventSeesTheSameEvent() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val koin = GlobalContext.get()
        assertEquals(-1L, koin.get<AppState>().eventId)
        koin.get<AppState>().eventId = 101L
        assertEquals(101L, koin.get<CurrentEventProvider>().currentEventId())
    }
}
