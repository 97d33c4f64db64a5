package com.syrefen.start

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.FrameLayout
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.StandInServer
import com.syrefen.app.AppState
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.keepEvent101Content
import com.syrefen.ui.dynamic.DynamicValuesManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A8: a view that a layout gives a dynamic background takes the branding colour of the current
 * event's settings from the stand-in, through the main activity's inflater and the values the
 * app's start started.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class EventBrandingTest {

    companion object {
        @get:ClassRule @JvmStatic val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    @Test
    fun brandingColourReachesAView() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Event 101's settings from the stand-in, kept with another accent colour than the app's
        // default one.
        keepEvent101Content { it.copy(branding = it.branding.copy(accentColor = 0xFF2E7D32.toInt())) }
        GlobalContext.get().get<AppState>().eventId = 101
        val manager = GlobalContext.get().get<DynamicValuesManager>()
        idleUntil { manager.eventSettings?.id == 101L }

        // The attributes a layout gives the view: the background takes value type 1, the colour.
        val attributes = Robolectric.buildAttributeSet().addAttribute(R.attr.dynamicBackground, "1").build()
        val view: View = activity.layoutInflater.factory2.onCreateView(null, "View", activity, attributes)!!
        activity.findViewById<FrameLayout>(R.id.main_content)!!.addView(view)

        assertEquals(0xFF2E7D32.toInt(), (view.background as ColorDrawable).color)
    }
}
