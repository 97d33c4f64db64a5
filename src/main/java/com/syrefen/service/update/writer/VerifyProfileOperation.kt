/*
 * Checks that an event holding current credentials also has a stored profile, throwing an
 * Exception when the profile repository returns -1 for it; without credentials the check passes
 * whatever the profile id is.
 */
package com.syrefen.service.update.writer

import com.syrefen.auth.data.AuthRepository
import com.syrefen.auth.data.DefaultAuthTokensRepository
import com.syrefen.db.SuspendAction
import com.syrefen.profile.data.ProfileRepository2
import com.syrefen.profile.data.RoomProfilesRepository
import com.syrefen.service.update.EventDataRequest

class VerifyProfileOperation(
    val tokenStore: AuthRepository,
    val event: EventDataRequest,
    val profileStore: ProfileRepository2
): SuspendAction {

    override suspend fun run() {
        val isActive = (tokenStore as DefaultAuthTokensRepository).hasCurrentCredentials(event.eventId)
        val profileId = (profileStore as RoomProfilesRepository).getProfileId(event.eventId)

        if (isActive && profileId == -1L) {
            throw Exception("No profile for token found")
        }
    }
}
