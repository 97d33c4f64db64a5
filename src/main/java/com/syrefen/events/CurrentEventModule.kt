package com.syrefen.events

import com.syrefen.app.CurrentEventProvider
import com.syrefen.app.CurrentEventProviderImpl
import com.syrefen.app.EventRepository
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * The app's current event, under each name its readers and writers look it up by, and the
 * events' content on the device.
 */
val currentEventModule = module {
    single { CurrentEventProviderImpl(get()) } binds arrayOf(CurrentEventProvider::class, EventRepository::class, EventsStore::class)
    single { EventPreferences(androidContext()) }
    single { EventApi(androidContext().filesDir) }
    single { EventDetailsSource(androidContext().filesDir) }
    single { EventCourses(get(), get(), get(), get()) } binds arrayOf(EventsRepository::class, TokenSource::class)
}
