package com.syrefen.meetings.data

/**
 * A row of meetings_time_settings: one per profile, whether its meeting intervals are configured
 * and which "set your meeting time" alerts were already shown.
 */
data class MeetingsTimeSettings(
    val profileId: Long,
    val configured: Boolean,
    val meetingsAlertShown: Boolean,
    val attendeesAlertShown: Boolean,
)
