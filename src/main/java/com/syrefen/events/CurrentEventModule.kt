package com.syrefen.events

import com.syrefen.app.CurrentEventProvider
import com.syrefen.app.CurrentEventProviderImpl
import com.syrefen.app.EventRepository
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * The app's current event, under each name its readers and writers look it up by.
 */
val currentEventModule = module {
    single { CurrentEventProviderImpl(get()) } binds arrayOf(CurrentEventProvider::class, EventRepository::class, EventsStore::class)
}
