/*
 * Keeps a profile's meeting-time settings: reads return the stored row, and refresh asks the API
 * whether any time ranges exist and writes that flag back.
 */
package com.syrefen.meetings.data

import com.syrefen.api.MeetingsApiClient

class DefaultIntervalsRepository(
    private val dao: MeetingsTimeSettingsDao,
    private val api: MeetingsApiClient,
) : IntervalsRepository {

    override suspend fun getSettings(profileId: Long): MeetingsTimeSettings? = dao.get(profileId)

    /**
     * The shown alerts are kept; only the configured flag follows the API.
     */
    override suspend fun refresh(profileId: Long) {
        // Any non-empty list of available ranges counts as configured; an empty list stores false.
        val configured = api.getAllDayIntervals().availableTimeRanges.isNotEmpty()
        val stored = dao.get(profileId)
        dao.insert(
            MeetingsTimeSettings(
                profileId = profileId,
                configured = configured,
                meetingsAlertShown = stored?.meetingsAlertShown ?: false,
                attendeesAlertShown = stored?.attendeesAlertShown ?: false,
            )
        )
    }
}
