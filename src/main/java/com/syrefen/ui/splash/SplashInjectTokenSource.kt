/*
 * Resolves TokenSource from the SplashModel's Koin container on each call; qualifier and
 * parameters stay null, which selects the unqualified definition.
 */
package com.syrefen.ui.splash

import com.syrefen.events.TokenSource
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SplashInjectTokenSource(
    model: SplashModel
) : () -> TokenSource {
    private val thisInject: KoinComponent = model
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null

    override fun invoke(): TokenSource = thisInject.getKoin().get(qualifier, parameters)
}
