package com.syrefen.attendees

import com.syrefen.stopApp
import android.os.Looper
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.attendees.data.AttendeeItem
import com.syrefen.attendees.ui.search.AttendeesSearchViewModel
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
import org.junit.Assert.assertTrue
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
class AttendeesSearchTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    /** E2: the search screen's model lists the attendees that the server finds for the query, stored and read back. */
    @Test
    fun searchListsTheFoundAttendees() {
        openEvent101()
        runBlocking { GlobalContext.get().get<UpdateTask>().updateEventAndWait(101, "en") } // the event's settings, as opening it loads them
        val viewModel = GlobalContext.get().get<AttendeesSearchViewModel> { parametersOf(101L) }
        val presenter = object : PagingDataPresenter<AttendeeItem>(Dispatchers.Main) {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<AttendeeItem>) = Unit
        }
        val scope = MainScope().apply { launch { viewModel.pagingData("berg").collectLatest { presenter.collectFrom(it) } } }

        idleUntil { presenter.snapshot().items.isNotEmpty() }
        scope.cancel()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("Anna", "Lena"), presenter.snapshot().items.map { it!!.firstName!! }.sorted())
        assertTrue(viewModel.hasResults)
    }
}
