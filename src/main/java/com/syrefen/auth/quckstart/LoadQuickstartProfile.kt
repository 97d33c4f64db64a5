/*
 * Fetches the quickstart profile with the token stored for the event that the attendee's profile
 * belongs to.
 */
package com.syrefen.auth.quckstart

import com.syrefen.api.mobile.entities.QuickstartProfile as QuickstartProfileDto

internal suspend fun QuickstartModel.loadQuickstartProfile(): QuickstartProfileDto {
    // Throws IllegalStateException when no profile exists for attendeeId, or later when that event
    // has no credentials.
    val profile = checkNotNull(attendeeRepository.getProfileById(attendeeId)) {
        "no profile with id $attendeeId"
    }
    val credentials = checkNotNull(sessionStore.getCurrentCredentials(profile.eventId)) {
        "no credentials in event ${profile.eventId}"
    }

    return authApi.getQuickstartProfile(credentials.token)
}
