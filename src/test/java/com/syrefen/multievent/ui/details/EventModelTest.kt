/*
 * Checks that running SetCurrentEventAction for an event's model stores that event as the current
 * one in both AppState and EventsRepository, starting from an activity with no event chosen.
 */
package com.syrefen.multievent.ui.details

import com.syrefen.stopApp
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.app.AppState
import com.syrefen.events.EventsRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * "Make current" on an event's details makes it the event the app opens next time.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class EventModelTest {

    @After
    fun tearDown() {
        stopApp()
    }

    @Test
    fun makeCurrentSetsTheAppsEvent() = runBlocking {
        // setup() takes the activity through create, start and resume, so the app's Koin context
        // is ready before it is read.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val koin = GlobalContext.get()
        // -1 is the value before any event has been chosen.
        assertEquals(-1L, koin.get<AppState>().eventId)

        // The action is built and invoked at once with its operator invoke.
        SetCurrentEventAction(EventModel(activity, 102L))()

        assertEquals(102L, koin.get<AppState>().eventId)
        // The repository must agree with AppState, not only the in-memory state.
        assertEquals(102L, koin.get<EventsRepository>().getCurrentEventId())
    }
}
