/*
 * Wires a new EventDataWriter to the app database, the updater's ApiData, and the auth, meetings,
 * token, event-detail, preference, profile and maps sources resolved from the Koin scope. The
 * parameters are ignored.
 */
package com.syrefen.service.update

import com.syrefen.auth.data.AuthRepository
import com.syrefen.auth.service.AuthServiceListener
import com.syrefen.events.EventDetailsSource
import com.syrefen.events.EventPreferences
import com.syrefen.events.TokenSource
import com.syrefen.maps.data.room.RoomMapsDaoProvider
import com.syrefen.meetings.data.MeetingsRepository2
import com.syrefen.profile.data.ProfileDataSource
import com.syrefen.profile.data.ProfileRepository2
import com.syrefen.service.update.writer.EventDataWriter
import database.AppDatabase
import eventdb.ApiData
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Each call builds a new writer. The databases are registered as singles, so every writer shares
 * them.
 */
class EventDataWriterFactory : (Scope, ParametersHolder) -> EventDataWriter {
    /**
     * The explicit eventdb.ApiData import takes precedence over this package's own ApiData, so
     * this resolves the type that EventUpdaterDatabaseFactory registers as a single: the queries
     * of the updater Room database.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): EventDataWriter =
        EventDataWriter(
            scope.get<AppDatabase>(),
            scope.get<ApiData>(),
            scope.get<AuthServiceListener>(),
            scope.get<AuthRepository>(),
            scope.get<MeetingsRepository2>(),
            scope.get<TokenSource>(),
            scope.get<EventDetailsSource>(),
            scope.get<EventPreferences>(),
            scope.get<ProfileRepository2>(),
            scope.get<ProfileDataSource>(),
            scope.get<RoomMapsDaoProvider>(),
        )
}
