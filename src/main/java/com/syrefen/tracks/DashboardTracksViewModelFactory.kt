/*
 * Builds DashboardTracksViewModel for Koin from three scope lookups, each typed by the constructor
 * parameter in its position; definition parameters are not read.
 */
package com.syrefen.tracks

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import com.syrefen.tracks.dashboard.DashboardTracksViewModel
import org.koin.core.scope.Scope

internal class DashboardTracksViewModelFactory : (Scope, DefinitionParameters) -> DashboardTracksViewModel {

    override fun invoke(scope: Scope, params: DefinitionParameters) = DashboardTracksViewModel(
        scope.get(),
        scope.get(),
        scope.get()
    )
}
