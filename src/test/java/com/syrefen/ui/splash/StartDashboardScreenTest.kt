package com.syrefen.ui.splash

import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.app.Preferences
import com.syrefen.dashboard.main.DashboardKey
import com.syrefen.events.EventPreferences
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.service.update.UpdateTask
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openEvent101
import com.syrefen.tasks.signInAsAnna
import flow.Flow
import kotlinx.coroutines.runBlocking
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
 * A3/B9: a later start, with the privacy pages accepted and an event current, opens that event's
 * dashboard (SplashRouter.openEvent through the app's dashboard feature).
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
        val koin = GlobalContext.get()
        koin.get<Preferences>().sharedPreferences.edit().putBoolean("accepted", true).commit()
        openEvent101()
        signInAsAnna(server)
        runBlocking { koin.get<UpdateTask>().updateEventAndWait(101, "en") }
        koin.get<EventPreferences>().putBoolean(101, "registration_skipped", true)

        val flow = Flow.get(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        idleUntil { flow.history.top<Any>() is DashboardKey }
        assertEquals(DashboardKey("Home"), flow.history.top<Any>())
    }
}
