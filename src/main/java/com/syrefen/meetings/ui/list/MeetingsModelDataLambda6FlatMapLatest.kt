/*
 * Turns a list of meeting entities into meeting items by joining them with the attendee items
 * loaded for their ids.
 */
package com.syrefen.meetings.ui.list

import com.syrefen.meetings.data.MeetingEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Only the attendee query runs on IO; the map to meeting items runs in the collector's context.
 */
internal fun MeetingsModel.meetingsWithAttendees(meetings: List<MeetingEntity>) =
  accRepo.attendeeItems(meetingId, meetings.map { it.id })
    .flowOn(Dispatchers.IO)
    .map { attendees ->
      meetingItems(meetings, attendees)
    }
