package com.syrefen.tracks

import app.di2.DefinitionParameters
import com.syrefen.tracks.list.TracksViewModel
import org.koin.core.scope.Scope

internal class TracksViewModelFactory : (Scope, DefinitionParameters) -> TracksViewModel {

    /**
     * Args, dependencies and auth dependencies all come from the scope, not from params.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        TracksViewModel(
            args = scope.get(),
            dependencies = scope.get(),
            authDependencies = scope.get()
        )
}
