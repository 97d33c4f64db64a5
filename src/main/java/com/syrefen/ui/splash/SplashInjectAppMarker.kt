/*
 * Lets callers get AppState lazily from the SplashModel's Koin container, through a plain function
 * with no arguments.
 */
package com.syrefen.ui.splash

import com.syrefen.app.AppState
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SplashInjectAppMarker(
    model: SplashModel
) : () -> AppState {
    private val thisInject: KoinComponent = model
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null

    /**
     * The container is queried anew on each call, using the unqualified AppState definition.
     */
    override fun invoke(): AppState = thisInject.getKoin().get(qualifier, parameters)
}
