package com.syrefen.meetings.ui.intervals

/**
 * Checks if intervals are configured for the current profile.
 * 
 * This method resolves the profile id for the current meeting and, when it is valid,
 * checks whether the intervals repository holds a record marked as configured.
 * 
 * @return true if intervals are configured, false otherwise
 */
internal suspend fun MeetingsIntervalsSettingsModel.isIntervalsConfigured(): Boolean {
    val profileId = profileRepository.getProfileId(meetingId)
    // A profile id of -1 returns false without querying the repository.
    if (profileId == -1L) return false
    val intervals = intervalsRepository.getSettings(profileId)
    // A missing record counts as not configured.
    return intervals?.configured == true
}
