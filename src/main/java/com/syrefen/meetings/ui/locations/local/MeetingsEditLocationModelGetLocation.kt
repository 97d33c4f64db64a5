package com.syrefen.meetings.ui.locations.local

import androidx.room.util.performSuspending
import com.syrefen.auth.data.AuthQuery
import kotlinx.coroutines.M_2
import kotlinx.coroutines.withContext

/**
 * Returns an empty string when no location is stored, so callers never receive null.
 */
internal suspend fun MeetingsEditLocationModel.getLocation(): String = withContext(M_2.b) {
    val profileId: Long = profileRepository.value.getProfileId(locationId)
    val dao = chatItem.value

    // Read-only query for the location stored for this profile
    (performSuspending(dao.db, true, false, AuthQuery(profileId, 22)) as String?) ?: ""
}
