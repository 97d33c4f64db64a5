/*
 * Builds the rating block's view model by hand against the StandInServer and checks the items it
 * loads for event 101. The activity is set up first so that Koin holds the ApiEnvironment and
 * DashboardApi the model needs. The test sets the event token on the shared headers and passes a
 * block whose settings ask for both score and position. It then polls loadingState while draining
 * the main looper, until items arrive or ten seconds pass.
 */
package com.syrefen.dashboard.rating

import com.syrefen.stopApp
import android.os.Looper
import app.api.ApiEnvironment
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.DashboardApi
import com.syrefen.api.StandInServer
import com.syrefen.api.mobile.entities.DashboardBlock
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
 * The dashboard's rating block shows the score and the position that the server gives for the
 * signed-in attendee of the event, as its settings ask.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class DashboardRatingTest {

    /**
     * A JUnit class rule, so one server serves every test of the class.
     */
    companion object {
        // Set before App starts, which reads the server setting into the API environment.
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    @Test
    fun ratingComesFromTheServer() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val koin = GlobalContext.get()
        // The token is set before the view model exists, so the requests it makes carry it.
        koin.get<ApiEnvironment>().headers.apiToken = "event-101-token"

        val block = DashboardBlock.Rating(DashboardBlock.Rating.Settings(showScore = true, showPosition = true))
        // An empty RatingMarker object fills the constructor; only loadingState is read.
        val viewModel = DashboardRatingViewModel(block, koin.get<DashboardApi>(), object : RatingMarker {})

        val deadline = System.currentTimeMillis() + 10_000
        // Idling the main looper runs posted work, and the 50 ms sleep gives background I/O time.
        // On timeout the cast below fails instead of the assertion.
        while (viewModel.loadingState.value !is RatingItemsState && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val items = (viewModel.loadingState.value as RatingItemsState).items
        // Both the order and the values count: score 120 first, position 3 second.
        assertEquals(listOf(DashboardRating.StatType.Score to 120, DashboardRating.StatType.Position to 3), items.map { it.type to it.value })
        assertEquals("points", items[0].label)
    }
}
