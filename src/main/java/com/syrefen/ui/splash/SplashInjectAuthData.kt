/*
 * Supplies AuthDataRepository on demand from the SplashModel's Koin container. It is typed as a
 * function with no arguments, so it can stand in for a provider lambda.
 */
package com.syrefen.ui.splash

import com.syrefen.auth.data.AuthDataRepository
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SplashInjectAuthData(
    model: SplashModel
) : () -> AuthDataRepository {
    private val thisInject: KoinComponent = model
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null

    override fun invoke(): AuthDataRepository = thisInject.getKoin().get(qualifier, parameters)
}
