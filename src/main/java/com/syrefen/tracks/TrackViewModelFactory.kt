/*
 * Builds TrackViewModel for Koin, resolving args, api, authService, chatItem and analytics from
 * the scope by their parameter types; the definition parameters are not read.
 */
package com.syrefen.tracks

import app.di2.DefinitionParameters
import com.syrefen.tracks.details.TrackViewModel
import org.koin.core.scope.Scope

internal class TrackViewModelFactory : (Scope, DefinitionParameters) -> TrackViewModel {

    override fun invoke(scope: Scope, params: DefinitionParameters) = TrackViewModel(
        args = scope.get(),
        api = scope.get(),
        authService = scope.get(),
        chatItem = scope.get(),
        analytics = scope.get()
    )
}
