package com.syrefen.meetings.ui.locations.local

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Suspends until the write finishes, so callers can leave the screen as soon as it returns.
 */
internal suspend fun MeetingsEditLocationModel.saveLocation(name: String) = withContext(Dispatchers.IO) {
    val dao = chatItem.value
    val profileId: Long = profileRepository.value.getProfileId(locationId)

    // Writes the location for this profile inside a transaction
    dao.save(profileId, name)
    Unit
}
