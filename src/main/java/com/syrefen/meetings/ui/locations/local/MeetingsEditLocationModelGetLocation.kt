package com.syrefen.meetings.ui.locations.local

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Returns an empty string when no location is stored, so callers never receive null.
 */
internal suspend fun MeetingsEditLocationModel.getLocation(): String = withContext(Dispatchers.IO) {
    val profileId: Long = profileRepository.value.getProfileId(locationId)
    val dao = chatItem.value

    // Read-only query for the location stored for this profile
    dao.get(profileId) ?: ""
}
