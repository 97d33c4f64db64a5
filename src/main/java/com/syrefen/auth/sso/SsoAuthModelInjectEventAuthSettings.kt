/*
 * Provides the EventAuthSettingsUseCase to an SsoAuthModel by asking the model's Koin container
 * each time it is called.
 */
package com.syrefen.auth.sso

import com.syrefen.auth.common.state.EventAuthSettingsUseCase
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SsoAuthModelInjectEventAuthSettings(
    private val thisInject: SsoAuthModel
) : () -> EventAuthSettingsUseCase {

    private val qualifier: Qualifier? = null
    /**
     * No parameters are sent, so the definition has to be buildable without any.
     */
    private val parameters: ParametersDefinition? = null

    override fun invoke(): EventAuthSettingsUseCase =
        thisInject.getKoin().get<EventAuthSettingsUseCase>(qualifier, parameters)
}
