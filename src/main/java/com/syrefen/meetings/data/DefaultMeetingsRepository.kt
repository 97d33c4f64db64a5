package com.syrefen.meetings.data

/**
 * The meetings and meeting-time settings of MeetingsDatabase.
 */
class DefaultMeetingsRepository(
    val meetingsDao: MeetingsDao,
    private val timeSettingsDao: MeetingsTimeSettingsDao,
) : MeetingsRepository, MeetingsRepository2 {

    override suspend fun getIntervals(profileId: Long): MeetingsTimeSettings? = timeSettingsDao.get(profileId)

    /**
     * Pending while the profile's times are stored as not configured and the attendees' alert was
     * not shown yet; no stored row means no alert.
     */
    override suspend fun isAlertPending(profileId: Long): Boolean {
        val settings = timeSettingsDao.get(profileId) ?: return false
        return !settings.configured && !settings.attendeesAlertShown
    }

    override suspend fun setAlertShown(profileId: Long) {
        val settings = timeSettingsDao.get(profileId) ?: MeetingsTimeSettings(profileId, false, false, false)
        timeSettingsDao.insert(settings.copy(attendeesAlertShown = true))
    }

    override suspend fun deleteAllExcept(eventId: Long, ids: List<Long>) = meetingsDao.deleteAllExcept(eventId, ids)

    override suspend fun insertAll(meetings: List<MeetingEntity>) = meetingsDao.insertAll(meetings)
}
