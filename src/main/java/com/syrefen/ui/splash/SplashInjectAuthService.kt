/*
 * Yields AuthServiceContract from the SplashModel's Koin container each time it is invoked.
 */
package com.syrefen.ui.splash

import com.syrefen.auth.service.AuthServiceContract
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SplashInjectAuthService(
    model: SplashModel
) : () -> AuthServiceContract {
    private val thisInject: KoinComponent = model
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null

    /**
     * No qualifier or parameters are passed, so Koin returns its unqualified binding.
     */
    override fun invoke(): AuthServiceContract = thisInject.getKoin().get(qualifier, parameters)
}
