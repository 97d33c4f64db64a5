/*
 * Resolves the CloseAuthUseCase for an SsoAuthModel through the model's own Koin container on each
 * invocation.
 */
package com.syrefen.auth.sso

import com.syrefen.auth.common.state.CloseAuthUseCase
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SsoAuthModelInjectCloseAuth(
    private val thisInject: SsoAuthModel
) : () -> CloseAuthUseCase {

    /**
     * Left null so the default, unqualified CloseAuthUseCase binding is used.
     */
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null

    override fun invoke(): CloseAuthUseCase =
        thisInject.getKoin().get<CloseAuthUseCase>(qualifier, parameters)
}
