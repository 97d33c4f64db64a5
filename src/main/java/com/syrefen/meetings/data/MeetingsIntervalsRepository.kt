package com.syrefen.meetings.data

/**
 * The stored meetings together with the profile's meeting-time settings.
 */
class MeetingsIntervalsRepository(
    val meetingsRepository: MeetingsRepository,
    val intervalsRepository: IntervalsRepository,
)
