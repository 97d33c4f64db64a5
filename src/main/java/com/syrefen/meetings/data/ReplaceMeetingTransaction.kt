/*
 * Captures the arguments for replacing a meeting, so invoking it later runs
 * MeetingsDao.replaceMeeting with them on the given DAO.
 */
package com.syrefen.meetings.data

class ReplaceMeetingTransaction(
    private val dao: MeetingsDao_Impl,
    private val profileId: Long,
    private val attendeeId: Long,
    private val keepMeetingId: Long,
    private val meeting: MeetingEntity
) {
    suspend operator fun invoke() {
        MeetingsDao.replaceMeeting(dao, profileId, attendeeId, keepMeetingId, meeting)
    }
}
