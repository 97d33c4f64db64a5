package com.syrefen.attendees

import com.syrefen.attendees.domain.DefaultFavoriteAttendeeUseCase
import com.syrefen.attendees.ui.pager.AttendeesRouter
import com.syrefen.attendees.ui.pager.common.AttendeesViewModel
import com.syrefen.attendees.ui.pager.common.MeetingsTimeAlertPresenter
import com.syrefen.attendees.ui.pager.speakers.SpeakersFlowFactory
import com.syrefen.attendees.ui.search.AttendeesSearchPagingRunner
import com.syrefen.attendees.ui.search.AttendeesSearchViewModel
import com.syrefen.attendees.ui.search.SpeakersSearchRunner
import database.AppDatabase
import device.DeviceId
import org.koin.dsl.module

/**
 * The attendees' definitions: the lists (all, favourites) and the search of an event's attendees,
 * by its event id, and marking an attendee as a favourite.
 */
val attendeesModule = module {
    factory { params ->
        // The pager's tabs give the event id, their component, their router and their kind.
        val eventId = params.values.filterIsInstance<Long>().first()
        val kind = params.values.filterIsInstance<Int>().first()
        // The speakers' lists (kinds 2 and 3) page through SpeakersFlowFactory: its kind 1 all
        // speakers, 0 the favourite ones.
        val speakers = SpeakersFlowFactory(get(), eventId, get(), get(), get<DeviceId>().value, get<AppDatabase>().locationQueries, if (kind == 2) 1 else 0)
        AttendeesViewModel(eventId, get(), get(), get(), get<AppDatabase>().attendeeItemQueries, get(), get<DeviceId>().value, kind,
            speakers, get(), get<AppDatabase>().locationQueries, params.values.filterIsInstance<AttendeesRouter>().firstOrNull(), get())
    }
    factory { DefaultFavoriteAttendeeUseCase(get(), get<AppDatabase>().attendeeItemQueries, get()) }
    factory { MeetingsTimeAlertPresenter() }
    factory { params ->
        val eventId = params.get<Long>()
        AttendeesSearchViewModel(
            // The search among speakers reads the speakers stored; the others page through the API.
            if (params.getOrNull<AttendeeSearchType>() == AttendeeSearchType.Speaker) {
                SpeakersSearchRunner(eventId, get<DeviceId>().value, get<AppDatabase>().locationQueries, get(), get(), get())
            } else {
                AttendeesSearchPagingRunner(eventId, get<DeviceId>().value, get(), get<AppDatabase>().favoriteQueries, get(), get(), get())
            }
        )
    }
}
