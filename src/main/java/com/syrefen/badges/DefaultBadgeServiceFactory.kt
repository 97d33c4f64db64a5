/*
 * Koin definition that resolves the app marker, the events marker and the badge listener from the
 * scope and builds a DefaultBadgeService from them; the definition parameters are not used.
 */
package com.syrefen.badges

import com.syrefen.app.AppMarkerE
import com.syrefen.events.EventsMarker
import org.koin.core.scope.Scope
import app.di2.DefinitionParameters

object DefaultBadgeServiceFactory : (Scope, DefinitionParameters) -> Any {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): Any {
        val appMarker = scope.get<AppMarkerE>()

        val eventsMarker = scope.get<EventsMarker>()

        val listener = scope.get<BadgeListener>()

        return DefaultBadgeService(appMarker, eventsMarker, listener)
    }
}
