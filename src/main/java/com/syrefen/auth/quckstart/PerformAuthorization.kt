/*
 * Authorizes with a quickstart request carrying the attendee's stored token, then lets navigator
 * turn the result into the next AuthAction.
 */
package com.syrefen.auth.quckstart

import com.syrefen.api.mobile.entities.AuthRequest
import com.syrefen.auth.common.state.AuthAction

internal suspend fun QuickstartModel.performAuthorization(): AuthAction {
    val profile = checkNotNull(attendeeRepository.getProfileById(attendeeId)) {
        "no profile with id $attendeeId"
    }
    val credentials = checkNotNull(sessionStore.getCurrentCredentials(profile.eventId)) {
        "no credentials in event ${profile.eventId}"
    }

    // The request is sent for info.eventId, while the token was looked up by the profile's own
    // eventId.
    return profileRepository.auth(
        info.eventId,
        AuthRequest.Quickstart(credentials.token)
    ).let {
        navigator.invoke(info.eventId, it, null)
    }
}
