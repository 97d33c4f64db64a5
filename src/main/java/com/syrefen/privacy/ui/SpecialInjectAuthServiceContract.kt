/*
 * Supplies an AuthServiceContract on demand, resolving it from the owning model's Koin instance
 * again on every invocation.
 */
package com.syrefen.privacy.ui

import com.syrefen.auth.service.AuthServiceContract
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Resolves the dependency through the model's Koin instance.
internal class SpecialInjectAuthServiceContract(private val owner: PrivacyPolicyModel) : (() -> AuthServiceContract?) {
    /**
     * Both fields stay null, so lookup uses the unqualified definition and passes no injection
     * parameters.
     */
    private val qualifier: Qualifier? = null
    private val parameters: (() -> ParametersHolder)? = null

    override fun invoke(): AuthServiceContract? = owner.getKoin().get<AuthServiceContract>(AuthServiceContract::class, qualifier, parameters)
}
