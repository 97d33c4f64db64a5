/*
 * Resolves the AuthServiceListener for an SsoAuthModel from that model's Koin container whenever
 * invoked.
 */
package com.syrefen.auth.sso

import com.syrefen.auth.service.AuthServiceListener
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SsoAuthModelInjectAuthServiceListener(
    private val thisInject: SsoAuthModel
) : () -> AuthServiceListener {

    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null

    /**
     * Koin throws if no AuthServiceListener definition is registered, and nothing here catches it.
     */
    override fun invoke(): AuthServiceListener =
        thisInject.getKoin().get<AuthServiceListener>(qualifier, parameters)
}
