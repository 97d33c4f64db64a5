/*
 * Supplies a PrivacyDataStore on demand, resolving it from the owning model's Koin instance again
 * on every invocation.
 */
package com.syrefen.privacy.ui

import com.syrefen.privacy.data.PrivacyDataStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Resolves the dependency through the model's Koin instance.
internal class SpecialInjectPrivacyDataStore(private val owner: PrivacyPolicyModel) : (() -> PrivacyDataStore?) {
    /**
     * Both fields stay null, so lookup uses the unqualified definition and passes no injection
     * parameters.
     */
    private val qualifier: Qualifier? = null
    private val parameters: (() -> ParametersHolder)? = null

    override fun invoke(): PrivacyDataStore? = owner.getKoin().get<PrivacyDataStore>(PrivacyDataStore::class, qualifier, parameters)
}
