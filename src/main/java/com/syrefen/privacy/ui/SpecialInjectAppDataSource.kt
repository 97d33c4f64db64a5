/*
 * Supplies an AppDataSource on demand by asking Koin for it each time it is invoked, scoped to the
 * owning model's Koin instance.
 */
package com.syrefen.privacy.ui

import com.syrefen.app.AppDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Resolves the dependency through the model's Koin instance.
internal class SpecialInjectAppDataSource(private val owner: PrivacyPolicyModel) : (() -> AppDataSource?) {
    /**
     * Both fields stay null, so the unqualified definition is requested with no injection
     * parameters.
     */
    private val qualifier: Qualifier? = null
    private val parameters: (() -> ParametersHolder)? = null

    override fun invoke(): AppDataSource? = owner.getKoin().get<AppDataSource>(AppDataSource::class, qualifier, parameters)
}
