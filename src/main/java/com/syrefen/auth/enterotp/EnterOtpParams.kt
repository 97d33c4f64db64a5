/*
 * Inputs the code screen opens with: auth info, login value and account state.
 */
package com.syrefen.auth.enterotp

import auth.AuthInfo

data class EnterOtpParams(
    val info: AuthInfo,
    val login: OtpCode,
    val loginState: OtpState
) {

    override fun toString() = "Params(info=$info, login=$login, loginState=$loginState)"
}
