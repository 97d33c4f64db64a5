/*
 * Builds an ApiSettingsService for Koin. invoke resolves six dependencies from the given scope and
 * passes them positionally to a new service on each call. The parameters holder is never read, so
 * values supplied at injection time have no effect.
 */
package com.syrefen

import org.koin.core.parameter.ParametersHolder as a_2
import app.api.ApiEnvironment
import com.syrefen.app.AppSettings
import com.syrefen.app.AppStateSource
import com.syrefen.auth.data.AuthRepository
import com.syrefen.events.EventsRepository
import com.syrefen.events.TokenSource
import com.syrefen.service.ApiSettingsService
import org.koin.core.scope.Scope

/**
 * Api auth token settings service factory.
 *
 * @constructor Creates a new factory.
 */
class ApiSettingsServiceFactory : Function2<Scope, a_2, ApiSettingsService> {

    /**
     * Creates a service object.
     * @return Service object.
     */
    override operator fun invoke(scope: Scope, params: a_2): ApiSettingsService {
        // The lookups run in this order, and if any type has no definition in the scope, Koin
        // throws and no service is created.
        val api = scope.get<ApiEnvironment>()
        val settings = scope.get<AppSettings>()
        val appState = scope.get<AppStateSource>()
        val events = scope.get<EventsRepository>()
        val tokenSource = scope.get<TokenSource>()
        val authRepo = scope.get<AuthRepository>()

        return ApiSettingsService(
            api,
            settings,
            appState,
            events,
            tokenSource,
            authRepo
        )
    }
}
