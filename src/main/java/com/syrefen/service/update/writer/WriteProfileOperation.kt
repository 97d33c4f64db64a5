/*
 * Stores the profile and notification settings from a ParsedUpdate for the request's event, but
 * only while current credentials exist for it. The profile is saved first, then the settings keyed
 * by that profile's id.
 */
package com.syrefen.service.update.writer

import com.syrefen.auth.data.AuthRepository
import com.syrefen.auth.data.DefaultAuthTokensRepository
import com.syrefen.db.SuspendAction
import com.syrefen.profile.data.ProfileDataSource
import com.syrefen.profile.data.ProfileRepository2
import com.syrefen.profile.data.RoomProfileSettingsRepository
import com.syrefen.profile.data.RoomProfilesRepository
import com.syrefen.service.update.EventDataRequest
import com.syrefen.service.update.reader.EventInfoReadResult
import com.syrefen.service.update.reader.ParsedUpdate

class WriteProfileOperation(
    val tokenStore: AuthRepository,
    val event: EventDataRequest,
    val profileStore: ProfileRepository2,
    val updateReader: EventInfoReadResult,
    val profileSettings: ProfileDataSource
): SuspendAction {

    override suspend fun run() {
        val isActive = (tokenStore as DefaultAuthTokensRepository).hasCurrentCredentials(event.eventId)

        // Without credentials it returns before the reader is cast, so nothing is written.
        if (!isActive) {
            return
        }

        // The cast throws ClassCastException if the reader is any other EventInfoReadResult.
        val update = updateReader as ParsedUpdate
        val profile = update.profile

        (profileStore as RoomProfilesRepository).saveProfile(event.eventId, profile)
        (profileSettings as RoomProfileSettingsRepository).saveNotificationSettings(event.eventId, profile.id, update.settings)
    }
}
