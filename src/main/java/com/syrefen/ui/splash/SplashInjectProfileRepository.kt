package com.syrefen.ui.splash

import com.syrefen.profile.data.ProfileRepository2
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves ProfileRepository2 from the model's Koin container on each call, with no qualifier or
 * parameters.
 */
class SplashInjectProfileRepository(
    model: SplashModel
) : () -> ProfileRepository2 {
    private val thisInject: KoinComponent = model
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null

    override fun invoke(): ProfileRepository2 = thisInject.getKoin().get(qualifier, parameters)
}
