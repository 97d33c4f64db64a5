/*
 * Holds what an SsoAuthPresenter needs for one sign-in screen: the flow context, AuthInfo, the
 * starting texts, the login action and an optional mutable extras bundle. It also holds six
 * collaborators taken from Koin. Each injected field resolves lazily on first read through the
 * container from getKoin, so the model can be constructed before any of them is available.
 */
package com.syrefen.auth.sso

import analytics.AnalyticsDispatcher
import android.os.Bundle
import auth2.AuthAction
import auth.AuthInfo
import com.syrefen.auth.common.state.AuthState
import com.syrefen.auth.common.state.AuthStringsUseCase
import com.syrefen.auth.common.state.CloseAuthUseCase
import com.syrefen.auth.common.state.EventAuthSettingsUseCase
import com.syrefen.auth.common.state.PostAuthActionUseCase
import com.syrefen.auth.service.AuthServiceListener
import com.google.android.gms.internal.mlkit_vision_barcode.C5
import flow.o_2
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SsoAuthModel(
        internal val flowContext: o_2,
        internal val authInfo: AuthInfo,
        val state: AuthState,
        val loginFlow: AuthAction,
        val extras: Bundle?
) : KoinComponent {

    override fun getKoin(): Koin = C5.a()

    /**
     * inject() is lazy: the lookup runs on first access and fails at that point if no definition
     * is registered.
     */
    internal val analytics: AnalyticsDispatcher by inject()

    internal val router: AuthServiceListener by inject()

    internal val resources: EventAuthSettingsUseCase by inject()

    internal val navigation: PostAuthActionUseCase by inject()

    internal val stateRepository: AuthStringsUseCase by inject()

    internal val stateHandler: CloseAuthUseCase by inject()
}
