package com.syrefen.attendees

import com.syrefen.attendees.ui.search.AttendeesSearchPagingRunner
import com.syrefen.attendees.ui.search.AttendeesSearchViewModel
import database.AppDatabase
import device.DeviceId
import org.koin.dsl.module

/**
 * The attendees' definitions: the search of an event's attendees, by its event id.
 */
val attendeesModule = module {
    factory { (eventId: Long) ->
        AttendeesSearchViewModel(
            AttendeesSearchPagingRunner(eventId, get<DeviceId>().value, get(), get<AppDatabase>().favoriteQueries, get(), get(), get())
        )
    }
}
