/*
 * Gets the user-not-found message for the model's event from its state repository, passing the
 * flow context and the guest social-error string resource.
 */
package com.syrefen.auth.sso


import com.syrefen.R
internal class SsoAuthModelUserNotFoundErrorMessage(
    private val model: SsoAuthModel
) : suspend () -> CharSequence {

    override suspend fun invoke(): CharSequence =
        model.stateRepository.getUserNotFoundErrorMessage(model.flowContext, model.authInfo.eventId, R.string.auth_social_error_message_guest)
}
