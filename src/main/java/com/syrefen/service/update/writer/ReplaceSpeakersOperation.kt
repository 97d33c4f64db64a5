/*
 * Replaces the speaker rows for the request's event and content locale with rows built from a
 * SpeakerDataUpdate's attendees: one DELETE, then one INSERT OR REPLACE per attendee, with each
 * statement followed by notifyQueries for its identifier.
 */
package com.syrefen.service.update.writer

import com.syrefen.db.LocationQueries
import com.syrefen.db.QueryResultMapper
import com.syrefen.db.Speaker
import com.syrefen.db.StatementBinder2
import com.syrefen.db.SuspendAction
import com.syrefen.service.update.EventDataRequest
import com.syrefen.service.update.reader.SpeakerDataUpdate
import com.syrefen.service.update.reader.SpeakersReadResult
import lambdas.EventLocaleBinder

class ReplaceSpeakersOperation(
    val speakerQueries: LocationQueries,
    val event: EventDataRequest,
    val attendeesSource: SpeakersReadResult
): SuspendAction {

    override suspend fun run() {
        speakerQueries.driver.execute(
                1053999270,
                "DELETE\nFROM speaker\nWHERE speaker.eventId = ?\nAND speaker.locale = ?",
                2, EventLocaleBinder(event.eventId, event.contentLocale, 24)
        )
        speakerQueries.notifyQueries(1053999270, QueryResultMapper(25))
        // The cast throws ClassCastException for any other SpeakersReadResult, and by then the
        // delete has already run.
        val attendeesApiObjects = (attendeesSource as SpeakerDataUpdate).attendees
        // eventId and locale come from each attendee rather than the request, so a row with a
        // different pair is not covered by the delete above.
        val speakers = attendeesApiObjects.map { attendee ->
            Speaker(
                    attendee.id,
                    attendee.eventId,
                    attendee.locale,
                    attendee.firstName,
                    attendee.lastName,
                    attendee.company,
                    attendee.position,
                    attendee.thumbnail,
                    attendee.authorized,
                    attendee.hidden,
                    attendee.region,
                    attendee.division,
                    attendee.department
            )
        }

        speakers.forEach {
            // The 13 placeholders match the 13 Speaker fields; a row that conflicts on a unique
            // key replaces the existing row instead of failing.
            speakerQueries.driver.execute(
                    1205665204,
                    "INSERT OR REPLACE\nINTO speaker\nVALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    13, { StatementBinder2(8, it, speakerQueries)(this) }
            )
            speakerQueries.notifyQueries(1205665204, QueryResultMapper(26))
        }
    }
}
