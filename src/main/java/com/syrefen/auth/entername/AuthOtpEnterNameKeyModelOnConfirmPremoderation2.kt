/*
 * Confirms premoderation on the model's account-creation state, passing its flow context and auth
 * info.
 */
package com.syrefen.auth.entername

internal class AuthOtpEnterNameKeyModelOnConfirmPremoderation2(private val model: EnterNameModel) {
    suspend operator fun invoke() {
        model.accountCreationState.confirmPremoderation(model.flowContext, model.authInfo)
    }
}
