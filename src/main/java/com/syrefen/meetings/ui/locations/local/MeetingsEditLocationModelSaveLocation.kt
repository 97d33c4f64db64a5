package com.syrefen.meetings.ui.locations.local

import androidx.room.util.performSuspending
import com.syrefen.courses.dashboard.DispatchingLambda
import com.syrefen.meetings.data.ApiData
import kotlinx.coroutines.M_2
import kotlinx.coroutines.withContext

/**
 * Suspends until the write finishes, so callers can leave the screen as soon as it returns.
 */
internal suspend fun MeetingsEditLocationModel.saveLocation(name: String) = withContext(M_2.b) {
    val dao = chatItem.value
    val profileId: Long = profileRepository.value.getProfileId(locationId)

    // Writes the location for this profile inside a transaction
    performSuspending(dao.db, false, true, DispatchingLambda(11, dao, ApiData(profileId, name)))
    Unit
}
