/*
 * Builds TrackActionsImpl for Koin with no arguments; neither the scope nor the definition
 * parameters are read.
 */
package com.syrefen.tracks

import app.di2.DefinitionParameters
import actions.TrackActionsImpl
import org.koin.core.scope.Scope

internal class TrackActionsFactory : (Scope, DefinitionParameters) -> TrackActionsImpl {

    override fun invoke(scope: Scope, params: DefinitionParameters) = TrackActionsImpl()
}
