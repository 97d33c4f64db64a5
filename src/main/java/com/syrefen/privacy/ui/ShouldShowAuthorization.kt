/*
 * Asks the session whether the current event requires authorization before continuing.
 */
package com.syrefen.privacy.ui

internal suspend fun PrivacyPolicyModel.shouldShowAuthorization(): Boolean {
    return session.value.isAuthorizationRequired(repository.value.currentEvent())
}
