package com.syrefen.multievent

import com.syrefen.multievent.ui.list.EventsViewModel
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.module

/**
 * The list of events: its view model lives in the "scope.events" scope that EventsView opens.
 */
val multiEventModule = module {
    scope(StringQualifier("scope.events")) {
        scoped { EventsViewModel(get(), get(), get(), get(), get(), get()) }
    }
}
