/*
 * Stores the meetings and attendees held by one read result for the request's event. Meetings are
 * filtered and converted to MeetingEntity rows. The repository then drops the event's meetings not
 * among them and inserts the rest. Finally the attendees are converted to AttendeeEntity rows and
 * passed, together with the attendee queries, in a BatchTransaction.
 */
package com.syrefen.service.update.writer

import com.syrefen.attendees.data.DefaultAttendeesRepository
import com.syrefen.db.AttendeeEntity
import com.syrefen.db.SuspendAction
import com.syrefen.meetings.data.MeetingEntity
import com.syrefen.meetings.data.MeetingStatusMapper
import com.syrefen.meetings.data.MeetingsRepository2
import com.syrefen.service.update.EventDataRequest
import com.syrefen.service.update.reader.MeetingsAndAttendeesReadResult
import com.syrefen.service.update.reader.ProfileReadResult
import com.google.android.gms.internal.mlkit_vision_barcode.i7_2
import lambdas.BatchTransaction

class WriteMeetingsOperation(
    private val readResult: ProfileReadResult,
    private val attendeesRepository: DefaultAttendeesRepository,
    private val request: EventDataRequest,
    private val meetingsRepository: MeetingsRepository2
) : SuspendAction {

    /**
     * readResult must be a MeetingsAndAttendeesReadResult, because any other ReadResult subtype
     * makes the cast throw ClassCastException. meetings, userId and attendees below are read from
     * that result.
     */
    override suspend fun run() {

        (readResult as MeetingsAndAttendeesReadResult).apply {

            val eventId = request.eventId

            // Meetings without a known status, update time or location name are skipped.
            val meetingEntities = meetings.mapNotNull { meeting ->

                meeting.status.let(MeetingStatusMapper::map)?.let { status ->

                    val meetingUpdatedAt = meeting.updatedAt ?: return@mapNotNull null

                    val meetingLocation = meeting.location

                    // Only the location name is required; the location id and tableName may be
                    // null. For example, a meeting with a mapped status and an update time but no
                    // location produces no entity.
                    val locationName = meetingLocation?.name ?: return@mapNotNull null

                    MeetingEntity(
                        meeting.id,
                        eventId,
                        meeting.attendeeId,
                        userId,
                        status,
                        meeting.subject,
                        meeting.startTime,
                        false,
                        meetingUpdatedAt,
                        null,
                        meetingLocation?.id,
                        locationName,
                        meetingLocation?.tableName,
                        false
                    )
                }
            }

            // Deletion runs first and is given only the ids that survived the filter, so a meeting
            // dropped above is not in the kept set. insertAll then writes the kept entities.
            meetingsRepository.deleteAllExcept(eventId, meetingEntities.map { it.id })
            meetingsRepository.insertAll(meetingEntities)

            val attendeeQueries = attendeesRepository.attendeeQueries

            // Attendee fields are copied one for one, with eventId and locale taken from each item
            // rather than from the request.
            i7_2.a(attendeeQueries, BatchTransaction(4, attendees.map { item ->
                AttendeeEntity(
                    item.id,
                    item.eventId,
                    item.locale,
                    item.firstName,
                    item.lastName,
                    item.company,
                    item.position,
                    item.thumbnail,
                    item.authorized
                )
            }, attendeeQueries))
        }
    }
}
