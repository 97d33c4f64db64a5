/*
 * Asks the model's resources whether the model's event requires authorization.
 */
package com.syrefen.auth.sso

internal class SsoAuthModelIsAuthRequired(
    private val model: SsoAuthModel
) : suspend () -> Boolean {

    override suspend fun invoke() = model.resources.isAuthRequired(model.authInfo.eventId)
}
