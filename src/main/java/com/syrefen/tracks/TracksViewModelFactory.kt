package com.syrefen.tracks

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import com.syrefen.tracks.list.TracksListArgs
import com.syrefen.tracks.list.TracksViewModel
import org.koin.core.scope.Scope

internal class TracksViewModelFactory : (Scope, DefinitionParameters) -> TracksViewModel {

    /**
     * Dependencies and auth dependencies come from the scope; the args hold the event id param.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        TracksViewModel(
            repository = TracksListArgs(params.get()),
            loadTracksUseCase = scope.get(),
            tracksMapper = scope.get()
        )
}
