/*
 * Assembles an EventDataReader from the settings, API clients, preferences, auth, token, profile
 * and event-detail sources in the Koin scope. Each call returns a new reader. The reader also gets
 * its own ContentUpdateChecker, whose constructor argument comes from an untyped get(), so Koin
 * infers that argument's type from the ContentUpdateChecker constructor.
 */
package com.syrefen.service.update

import app.api.content.EventContentApi
import com.syrefen.api.ApiClient4
import com.syrefen.api.ApiConfig
import com.syrefen.api.ApiClient
import com.syrefen.api.MeetingsApiClient
import com.syrefen.app.AppSettings
import com.syrefen.auth.data.AuthRepository
import com.syrefen.events.EventDetailsSource
import com.syrefen.events.EventPreferences
import com.syrefen.events.TokenSource
import com.syrefen.profile.data.ProfileRepository2
import com.syrefen.service.update.reader.EventDataReader
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EventDataReaderFactory : (Scope, ParametersHolder) -> EventDataReader {
    /**
     * The checker is built here directly instead of being resolved, so this reader never shares a
     * ContentUpdateChecker instance with the one UpdateSources receives.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): EventDataReader =
        EventDataReader(
            scope.get<AppSettings>(),
            scope.get<ApiClient>(),
            scope.get<ApiClient4>(),
            scope.get<ApiConfig>(),
            scope.get<MeetingsApiClient>(),
            scope.get<EventContentApi>(),
            scope.get<EventPreferences>(),
            scope.get<AuthRepository>(),
            scope.get<TokenSource>(),
            scope.get<ProfileRepository2>(),
            scope.get<EventDetailsSource>(),
            ContentUpdateChecker(scope.get()),
        )
}
