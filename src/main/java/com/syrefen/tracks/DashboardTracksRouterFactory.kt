/*
 * Builds DashboardTracksRouter for Koin; both arguments come from the scope, each resolved by its
 * parameter type, and the definition parameters are not read.
 */
package com.syrefen.tracks

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import com.syrefen.tracks.dashboard.DashboardTracksRouter
import org.koin.core.scope.Scope

internal class DashboardTracksRouterFactory : (Scope, DefinitionParameters) -> DashboardTracksRouter {

    override fun invoke(scope: Scope, params: DefinitionParameters) = DashboardTracksRouter(
        eventNameResolver = scope.get(),
        settingsHolder = scope.get()
    )
}
