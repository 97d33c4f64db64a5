package com.syrefen.multievent.ui.list

import android.os.Looper
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.feedback.FeedbackSender
import com.syrefen.multievent.multiEventModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.StringQualifier
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import logging.LogArchiver
import org.koin.dsl.module

/**
 * B4: the list of events of this installation, from the server: past events first, then the
 * upcoming ones by date, then the promotion.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class EventsListTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopKoin()
        com.squareup.picasso.Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun listsTheInstallationsEventsPastFirst() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val koin = GlobalContext.get()
        // appModule takes in neither the list's module nor the feedback sender yet.
        koin.loadModules(listOf(multiEventModule, module {
            single { FeedbackSender(LogArchiver(activity.application), activity.assets, emptyList(), emptyMap()) }
        }))
        val viewModel = koin.getOrCreateScope("scope.events", StringQualifier("scope.events")).get<EventsViewModel>()

        viewModel.updateEvents(activity)
        repeat(100) {
            if (viewModel.stateFlow.value !is Loading) return@repeat
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }

        val data = viewModel.stateFlow.value as EventsData
        val events = data.eventsList.filterIsInstance<EventItem>()
        assertEquals(listOf("Design Week 2025", "Tech Forum 2026"), events.map { it.title })
        assertEquals(listOf(102L, 101L), events.map { it.id })
        assertEquals("Main Hall, Riverside Centre", events[1].subtitle)
        assertTrue(data.eventsList.last() is IconItem)
        // One event is past: the header counts the upcoming one.
        assertEquals(1, data.headerDescription?.first)
    }
}
