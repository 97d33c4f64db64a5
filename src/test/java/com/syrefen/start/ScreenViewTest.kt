package com.syrefen.start

import com.syrefen.stopApp
import analytics.AnalyticsDispatcher
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openEvent101AsAnna
import com.syrefen.multievent.openMenu
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A2: the activity's screen host tells analytics of each screen that appears: the side menu of
 * event 101, opened by Anna from the start.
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

    @Test
    fun anAppearingScreenIsTracked() {
        val activity = openEvent101AsAnna(server)
        val analytics = GlobalContext.get().get<AnalyticsDispatcher>()

        // The side menu names itself to analytics.
        assertNotEquals("Menu", analytics.screenName)
        openMenu(activity)
        idleUntil { analytics.screenName == "Menu" }

        assertEquals("Menu", analytics.screenName)
    }
}
