/*
 * Koin definitions for the meetings feature: one database, the four DAOs taken from it, the API
 * client, and the repositories and alarm service built from them by type lookup with get(). Each
 * definition is a single, so every lookup returns the same shared instance.
 */
package com.syrefen.meetings

import app.di2.DefinitionParameters
import com.syrefen.api.MeetingsApiClient
import com.syrefen.meetings.data.DefaultIntervalsRepository
import com.syrefen.meetings.data.IntervalsRepository
import com.syrefen.meetings.data.DefaultMeetingsRepository
import com.syrefen.meetings.data.MeetingsRepository
import com.syrefen.meetings.data.MeetingsRepository2
import com.syrefen.meetings.service.DefaultMeetingsAlarmService
import com.syrefen.meetings.service.MeetingsSyncService
import java.time.Clock
import com.syrefen.meetings.data.MeetingsDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.binds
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
    // This one DefaultMeetingsRepository instance answers all three interfaces, including the
    // domain MeetingsRepository with the same simple name, so every caller shares the same DAOs.
    single { DefaultMeetingsRepository(get(), get()) } binds arrayOf(MeetingsRepository::class, com.syrefen.meetings.domain.MeetingsRepository::class, MeetingsRepository2::class)
    single<IntervalsRepository> { DefaultIntervalsRepository(get(), get()) }
    // The service gets system time in UTC and is looked up as either MeetingsSyncService or
    // MeetingsService.
    single { DefaultMeetingsAlarmService(androidContext(), get(), get(), Clock.systemUTC(), get(), get(), get()) } binds arrayOf(MeetingsSyncService::class, com.syrefen.MeetingsService::class)
}
