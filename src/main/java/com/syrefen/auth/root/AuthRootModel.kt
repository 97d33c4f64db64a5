/*
 * Holds what the root auth screen reads: the o_2 context, AuthInfo and strings use case passed in,
 * plus three services injected by Koin.
 */
package com.syrefen.auth.root

import analytics.AnalyticsDispatcher
import com.syrefen.auth.AuthInfo
import com.syrefen.auth.common.state.AuthStringsUseCase
import com.syrefen.auth.common.state.CloseAuthUseCase
import com.syrefen.auth.common.state.EventAuthSettingsUseCase
import flow.o_2
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class AuthRootModel(
    val flowContext: o_2,
    val info: AuthInfo,
    val state: AuthStringsUseCase
) : KoinComponent {

    /**
     * inject is lazy, so each service is resolved only when it is first accessed.
     */
    val stateRepository by inject<EventAuthSettingsUseCase>()
    val stateProvider by inject<CloseAuthUseCase>()

    val analytics by inject<AnalyticsDispatcher>()
}
