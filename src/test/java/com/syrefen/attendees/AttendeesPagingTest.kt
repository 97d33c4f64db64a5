package com.syrefen.attendees

import com.syrefen.stopApp
import android.os.Looper
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.RemoteMediator.MediatorResult
import app.api.ApiEnvironment
import com.syrefen.App
import com.syrefen.api.ApiClient4
import com.syrefen.api.StandInServer
import com.syrefen.api.mobile.entities.Attendees
import com.syrefen.api.mobile.entities.Page
import com.syrefen.attendees.data.AttendeePaging
import com.syrefen.attendees.data.AttendeesRemoteMediator
import com.syrefen.db.AttendeeEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@OptIn(ExperimentalPagingApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AttendeesPagingTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    private val pages = mutableListOf<Pair<LoadType, Page<Attendees.Item>>>()

    @After
    fun tearDown() {
        stopApp()
    }

    private fun mediator(query: String?): AttendeesRemoteMediator {
        val koin = GlobalContext.get()
        shadowOf(Looper.getMainLooper()).idle() // the API settings follow the current event (none) first
        koin.get<ApiEnvironment>().headers.apiToken = "event-101-token"
        return AttendeesRemoteMediator(101L, koin.get(), koin.get<ApiClient4>(), query) { type, page -> pages += type to page }
    }

    private fun state(vararg loaded: PagingSource.LoadResult.Page<Int, AttendeeEntity>) =
        PagingState(loaded.toList(), null, AttendeePaging.pagingConfig, 0)

    /** E1: the event's attendees load page by page, the last page ending the list. */
    @Test
    fun attendeesLoadPageByPage() = runBlocking {
        val mediator = mediator(null)
        val first = mediator.load(LoadType.REFRESH, state()) as MediatorResult.Success
        val entity = AttendeeEntity(1L, 101L, "en", "Ida", "Alm", null, null, null, false)
        val next = mediator.load(LoadType.APPEND, state(PagingSource.LoadResult.Page(listOf(entity), null, 2))) as MediatorResult.Success
        assertEquals(listOf(20, 3), pages.map { it.second.items.size })
        assertEquals("Alm", pages[0].second.items.first().lastName)
        assertEquals(listOf(false, true), listOf(first.endOfPaginationReached, next.endOfPaginationReached))
    }

    /** E2: a search asks the server for the matching attendees only. */
    @Test
    fun searchFindsMatchingAttendees() = runBlocking {
        val result = mediator("berg").load(LoadType.REFRESH, state()) as MediatorResult.Success
        assertEquals(listOf("Anna", "Lena"), pages.single().second.items.map { it.firstName })
        assertTrue(result.endOfPaginationReached)
    }
}
