package com.syrefen.auth.selectmethod


import com.syrefen.R
/**
 * Returns an error message to be shown in case of the authentication failure in a social service.
 */
internal suspend fun AuthSelectMethodModel.getUserNotFoundErrorMessage(): String? {
    // The repository's result is returned as is, including null.
    return socialAuthRepository.getUserNotFoundErrorMessage(flow, info.eventId, R.string.auth_noregisterfb)
}
