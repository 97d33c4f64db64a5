package com.syrefen.attendees

import com.syrefen.stopApp
import android.os.Looper
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import analytics.AnalyticsDispatcher
import com.syrefen.App
import com.syrefen.attendees.domain.DefaultFavoriteAttendeeUseCase
import com.syrefen.api.StandInServer
import com.syrefen.attendees.data.AttendeeItem
import com.syrefen.attendees.ui.pager.common.AttendeesViewModel
import com.syrefen.service.update.UpdateTask
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openEvent101
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AttendeesListTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    /** Collects the list of [viewModel] until [done] holds for its items. */
    private fun items(viewModel: AttendeesViewModel, done: (List<AttendeeItem>) -> Boolean): List<AttendeeItem> {
        val presenter = object : PagingDataPresenter<AttendeeItem>(Dispatchers.Main) {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<AttendeeItem>) = Unit
        }
        val scope = MainScope().apply { launch { viewModel.attendees().collectLatest { presenter.collectFrom(it) } } }
        idleUntil { done(presenter.snapshot().items) }
        scope.cancel()
        shadowOf(Looper.getMainLooper()).idle()
        return presenter.snapshot().items
    }

    /** E1: the attendees tab's model lists all of the event's attendees from the server, page after page, stored and read back by last name. */
    @Test
    fun listShowsTheEventsAttendees() {
        openEvent101()
        runBlocking { GlobalContext.get().get<UpdateTask>().updateEventAndWait(101, "en") } // the event's settings, as opening it loads them

        val names = items(GlobalContext.get().get { parametersOf(101L, 0) }) { it.size >= 23 }.map { it.lastName!! }
        assertEquals(23, names.size) // both of the server's pages
        assertEquals(names.sortedBy { it.lowercase() }, names)
        assertEquals("Alm", names.first())
    }

    /** E1: an attendee marked as a favourite in the list shows in the favourites tab. */
    @Test
    fun favouriteAttendeeShowsInTheFavouritesTab() {
        openEvent101()
        val koin = GlobalContext.get()
        runBlocking { koin.get<UpdateTask>().updateEventAndWait(101, "en") }

        val alm = items(koin.get { parametersOf(101L, 0) }) { it.isNotEmpty() }.first()
        runBlocking { koin.get<DefaultFavoriteAttendeeUseCase>().setFavorite(alm, true) }

        val favourites = items(koin.get { parametersOf(101L, 1) }) { it.isNotEmpty() }
        assertEquals(listOf("Alm"), favourites.map { it.lastName })
    }
}
