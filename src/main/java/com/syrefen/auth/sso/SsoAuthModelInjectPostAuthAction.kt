/*
 * Fetches the PostAuthActionUseCase for an SsoAuthModel from the Koin container reached through
 * that model, once per call.
 */
package com.syrefen.auth.sso

import com.syrefen.auth.common.state.PostAuthActionUseCase
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SsoAuthModelInjectPostAuthAction(
    private val thisInject: SsoAuthModel
) : () -> PostAuthActionUseCase {

    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null

    /**
     * The model must already be able to reach Koin when this runs.
     */
    override fun invoke(): PostAuthActionUseCase =
        thisInject.getKoin().get<PostAuthActionUseCase>(qualifier, parameters)
}
