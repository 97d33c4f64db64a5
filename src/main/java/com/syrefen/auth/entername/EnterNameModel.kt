/*
 * Bundles what the enter-name presenter uses: the constructor values, plus repositories that Koin
 * injects lazily on first access. It is also a router with no initial last name.
 */
package com.syrefen.auth.entername

import auth.AuthInfo
import com.syrefen.auth.common.state.CloseAuthUseCase
import com.syrefen.auth.enterotp.OtpCode
import org.koin.core.component.inject

internal class EnterNameModel constructor(
    val flowContext: flow.o_2,
    val authInfo: AuthInfo,
    val token: String,
    val closeAuth: CloseAuthUseCase,
    val login: OtpCode
) : EnterNameRouter(flowContext, authInfo, null) {
    val accountCreationState by inject<AccountCreationStateRepository>()
    val loginRepository by inject<LoginRepository>()
    val navigatorLazy = lazy(AuthOtpEnterNameKeyModelSpecialInjectDefault1(this))
}
