/*
 * Provides PrivacyDataStore through the SplashModel's Koin container, resolved at call time with
 * no qualifier and no injection parameters.
 */
package com.syrefen.ui.splash

import com.syrefen.privacy.data.PrivacyDataStore
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SplashInjectPrivacyData(
    model: SplashModel
) : () -> PrivacyDataStore {
    private val thisInject: KoinComponent = model
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null

    /**
     * Nothing is stored between calls.
     */
    override fun invoke(): PrivacyDataStore = thisInject.getKoin().get(qualifier, parameters)
}
