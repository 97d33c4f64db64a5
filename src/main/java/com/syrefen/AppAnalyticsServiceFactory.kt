/*
 * Builds an AppAnalyticsService for Koin. invoke resolves seven dependencies from the scope,
 * including the Android Context and an AnalyticsDispatcher. It hands them positionally to a new
 * service each time it runs, and the parameters holder is never read.
 */
package com.syrefen

import android.content.Context
import org.koin.core.parameter.ParametersHolder as a_2
import analytics.AnalyticsDispatcher
import com.syrefen.app.AppPreferences
import com.syrefen.app.AppState2
import com.syrefen.events.EventsRepository
import com.syrefen.events.TokenSource
import com.syrefen.profile.data.ProfileRepository
import com.syrefen.service.AppAnalyticsService
import org.koin.core.scope.Scope

/**
 * Application analytics service factory.
 *
 * @constructor Creates a new factory.
 */
class AppAnalyticsServiceFactory : Function2<Scope, a_2, AppAnalyticsService> {

    /**
     * Creates a service object.
     * @return Service object.
     */
    override operator fun invoke(scope: Scope, params: a_2): AppAnalyticsService {
        val context = scope.get<Context>()
        val prefs = scope.get<AppPreferences>()
        // This resolves AppState2, a separate type from the AppState that
        // CurrentEventServiceFactory requests.
        val appState = scope.get<AppState2>()
        val events = scope.get<EventsRepository>()
        val tokenSource = scope.get<TokenSource>()
        val profile = scope.get<ProfileRepository>()
        val dispatcher = scope.get<AnalyticsDispatcher>()

        // The argument order must match the service's constructor, since all seven values are
        // passed positionally.
        return AppAnalyticsService(
            context,
            prefs,
            appState,
            events,
            tokenSource,
            profile,
            dispatcher
        )
    }
}
