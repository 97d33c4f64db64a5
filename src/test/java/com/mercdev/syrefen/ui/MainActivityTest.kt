package com.mercdev.syrefen.ui

import android.os.Looper
import com.syrefen.R
import com.syrefen.ui.splash.SplashKey
import com.syrefen.ui.splash.SplashView
import flow.Flow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startsOnTheSplashAndGoesBackOutOfTheApp() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val content = activity.findViewById<android.view.ViewGroup>(R.id.main_content)!!
        assertEquals(1, content.childCount)
        assertTrue(content.getChildAt(0) is SplashView)
        assertEquals(SplashKey(), Flow.get(activity).history.top<Any>())

        // The splash is the only screen: back leaves the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
