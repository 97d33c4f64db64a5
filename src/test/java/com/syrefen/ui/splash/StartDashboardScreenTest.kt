package com.syrefen.ui.splash

import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.dashboard.main.DashboardKey
import com.syrefen.multievent.openEvent101FromStart
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.tasks.idleUntil
import flow.Flow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A3/B9: a later start, after Anna has opened event 101 from the first start (the privacy pages
 * accepted, the event current), opens that event's dashboard (SplashRouter.openEvent through the
 * app's dashboard feature); back there leaves the app (A2).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class StartDashboardScreenTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    @Test
    fun startWithACurrentEventOpensItsDashboard() {
        openEvent101FromStart(server).pause().stop().destroy()

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val flow = Flow.get(activity)
        idleUntil { flow.history.top<Any>() is DashboardKey }
        assertEquals(DashboardKey("Home"), flow.history.top<Any>())

        // The dashboard is the only screen: back leaves the app.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
