/*
 * Builds a CurrentEventService for Koin. invoke resolves seven dependencies from the scope, among
 * them an UpdateTask and an AuthServiceListener. It passes them positionally to a new service on
 * each call, and the parameters holder is never read.
 */
package com.syrefen

import org.koin.core.parameter.ParametersHolder as a_2
import com.syrefen.app.AppSettings
import com.syrefen.app.AppState
import com.syrefen.auth.service.AuthServiceListener
import com.syrefen.events.EventPreferences
import com.syrefen.events.EventsRepository
import com.syrefen.events.TokenSource
import com.syrefen.service.CurrentEventService
import com.syrefen.service.update.UpdateTask
import org.koin.core.scope.Scope

/**
 * Current event service factory.
 *
 * @constructor Creates a new factory.
 */
class CurrentEventServiceFactory : Function2<Scope, a_2, CurrentEventService> {

    /**
     * Creates a holder of the current event.
     * @return Service object.
     */
    override operator fun invoke(scope: Scope, params: a_2): CurrentEventService {
        // Each get throws if the scope has no definition for its type, so a missing binding fails
        // here at creation and not later.
        val settings = scope.get<AppSettings>()
        val appState = scope.get<AppState>()
        val events = scope.get<EventsRepository>()
        val prefs = scope.get<EventPreferences>()
        val tokenSource = scope.get<TokenSource>()
        val updateTask = scope.get<UpdateTask>()
        val authServiceListener = scope.get<AuthServiceListener>()

        return CurrentEventService(settings, appState, events, prefs, tokenSource, updateTask, authServiceListener)
    }
}
