package com.syrefen.meetings.data

/**
 * The stored meetings as the event update writes them.
 */
interface MeetingsRepository2 {
    /** Removes the event's meetings that are not among [ids]. */
    suspend fun deleteAllExcept(eventId: Long, ids: List<Long>)

    suspend fun insertAll(meetings: List<MeetingEntity>)
}
