package com.syrefen.ui.splash

import com.syrefen.profile.data.ProfileRepository
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves ProfileRepository from the model's Koin container on each call, with no qualifier or
 * parameters.
 */
class SplashInjectProfileRepository(
    model: SplashModel
) : () -> ProfileRepository {
    private val thisInject: KoinComponent = model
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null

    override fun invoke(): ProfileRepository = thisInject.getKoin().get(qualifier, parameters)
}
