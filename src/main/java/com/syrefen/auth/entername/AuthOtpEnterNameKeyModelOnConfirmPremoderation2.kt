package com.syrefen.auth.entername

internal class AuthOtpEnterNameKeyModelOnConfirmPremoderation2(private val model: EnterNameModel) {
    /**
     * Both presenter actions call this inside Dispatchers.IO, off the caller's thread.
     */
    suspend operator fun invoke() {
        model.accountState.confirmPremoderation(model.context2, model.info2)
    }
}
