/*
 * Turns each attendee record into a MeetingAttendee with a combined name and the record's
 * thumbnail, passing a missing record on as null.
 */
package com.syrefen.attendees.data

import com.google.android.gms.internal.mlkit_vision_barcode.Z4_2
import kotlinx.coroutines.flow.FlowCollector
import app.util.AttendeeRecord

internal class MeetingAttendeeCollector(
    private val downstream: FlowCollector<MeetingAttendee?>,
) : FlowCollector<AttendeeRecord?> {

    override suspend fun emit(value: AttendeeRecord?) {
        // A null record emits null rather than being skipped, so downstream learns the attendee is
        // gone.
        val result = value?.let { record ->
            MeetingAttendee(
                name = Z4_2.a(record.firstName, record.lastName),
                thumbnail = record.thumbnail,
            )
        }

        downstream.emit(result)
    }
}
