package com.syrefen.start

import com.syrefen.stopApp
import analytics.AnalyticsDispatcher
import android.content.Context
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.widget.FrameLayout
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.flow.FlowScreen
import com.syrefen.flow.ScreenViewEvent
import com.syrefen.flow.ScreenViewEventSource
import flow.Flow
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

/**
 * A2: the activity's screen host tells analytics of each screen that appears.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ScreenViewTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    /** A screen that names itself to analytics, as the app's screens do. */
    class NamedScreen : FlowScreen {
        override fun createView(context: Context): View = object : FrameLayout(context), ScreenViewEventSource {
            override val screenViewEvent = ScreenViewEvent("Named", null)
        }
        override fun isModal() = false
        override fun isStateful() = false
        override fun onAttach() = Unit
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = Unit
    }

    @Test
    fun anAppearingScreenIsTracked() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val analytics = GlobalContext.get().get<AnalyticsDispatcher>()

        Flow.get(activity).set(NamedScreen())
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Named", analytics.screenName)
    }
}
