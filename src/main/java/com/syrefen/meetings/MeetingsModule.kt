package com.syrefen.meetings

import app.di2.DefinitionParameters
import com.syrefen.api.MeetingsApiClient
import com.syrefen.meetings.data.DefaultIntervalsRepository
import com.syrefen.meetings.data.IntervalsRepository
import com.syrefen.meetings.data.MeetingsDatabase
import org.koin.dsl.module

/**
 * The meetings' definitions: their database and DAOs, the API client and the repositories.
 */
val meetingsModule = module {
    single<MeetingsDatabase> { MeetingsDatabaseDefinition()(this, DefinitionParameters()) }
    single { get<MeetingsDatabase>().meetingsDao() }
    single { get<MeetingsDatabase>().timeSettingsDao() }
    single { get<MeetingsDatabase>().locationsDao() }
    single { get<MeetingsDatabase>().themeHintsDao() }
    single { MeetingsApiClient(get()) }
    single<IntervalsRepository> { DefaultIntervalsRepository(get(), get()) }
}
