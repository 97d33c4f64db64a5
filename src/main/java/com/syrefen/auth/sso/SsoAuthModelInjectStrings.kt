/*
 * Gives an SsoAuthModel its AuthStringsUseCase, looked up in the model's Koin container every time
 * it is invoked.
 */
package com.syrefen.auth.sso

import com.syrefen.auth.common.state.AuthStringsUseCase
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SsoAuthModelInjectStrings(
    private val thisInject: SsoAuthModel
) : () -> AuthStringsUseCase {

    /**
     * With a null qualifier, the plain AuthStringsUseCase binding is chosen.
     */
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null

    override fun invoke(): AuthStringsUseCase =
        thisInject.getKoin().get<AuthStringsUseCase>(qualifier, parameters)
}
