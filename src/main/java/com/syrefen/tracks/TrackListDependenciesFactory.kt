package com.syrefen.tracks

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import com.syrefen.tracks.list.TrackListDependenciesImpl
import org.koin.core.scope.Scope

// Definition for the single (shared) instance of the track list dependencies.
internal class TrackListDependenciesFactory : (Scope, DefinitionParameters) -> TrackListDependenciesImpl {

    /**
     * The API comes from the scope; resolution fails if its type has no definition.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) = TrackListDependenciesImpl(
        scope.get()
    )
}
