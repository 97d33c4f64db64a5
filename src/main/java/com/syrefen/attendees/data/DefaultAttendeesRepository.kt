/*
 * Reads one attendee for the meeting screen and replaces a stored attendee row. meetingAttendee
 * follows the event's locale flow and, for each locale, switches to that locale's attendee query,
 * mapping records through MeetingAttendeeCollector. saveAttendeeItem clears the attendee's related
 * rows and inserts the new entity in one transaction.
 */
package com.syrefen.attendees.data

import com.syrefen.db.AttendeeEntity
import com.syrefen.db.AttendeeItemQueries
import com.syrefen.events.EventsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import app.util.AttendeeDetailsDao

class DefaultAttendeesRepository(
    private val eventsRepository: EventsRepository,
    private val attendeeQueries: AttendeeItemQueries,
    private val attendeeDetailsDAO: AttendeeDetailsDao,
) {

    fun meetingAttendee(
        eventId: Long,
        attendeeId: Long,
    ): Flow<MeetingAttendee?> {
        // flatMapLatest drops the query for the previous locale, distinctUntilChanged skips
        // repeated equal results, and flowOn runs all upstream work on the IO dispatcher.
        return eventsRepository.getCourseFlow(eventId)
            .flatMapLatest { locale ->
                val records = attendeeDetailsDAO.loadFullById(
                    attendeeId = attendeeId,
                    locale = locale,
                )
                flow<MeetingAttendee?> {
                    records.collect(MeetingAttendeeCollector(this))
                }
            }
            .distinctUntilChanged()
            .flowOn(Dispatchers.IO)
    }

    suspend fun saveAttendeeItem(attendee: AttendeeEntity) {
        withContext(Dispatchers.IO) {
            // The four deletes run before the insert inside one transaction, keyed by event and
            // attendee id, so the replacement is applied as a whole or not at all.
            attendeeQueries.transaction {
                attendeeQueries.deleteIdsById(eventId = attendee.eventId, attendeeId = attendee.id)
                attendeeQueries.clearByAttendeeId(eventId = attendee.eventId, attendeeId = attendee.id)
                attendeeQueries.deleteLabelsById(eventId = attendee.eventId, attendeeId = attendee.id)
                attendeeQueries.deleteMeetingById(eventId = attendee.eventId, attendeeId = attendee.id)
                attendeeQueries.insertAttendee(attendee)
            }
        }
    }

}
