package com.syrefen.attendees.ui.details.common

import com.syrefen.attendees.data.AttendeeHeaderData
import com.syrefen.attendees.ui.details.AttendeeDetailsModel
import com.syrefen.events.EventsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/** Whether the attendee is shown to the user (found in the event). */
internal data class AttendeeVisibility(val isVisible: Boolean)

/**
 * The attendee screen's data for the event shown: the header and the attendee's visibility, both
 * from the attendee that [model] loads.
 */
internal class DefaultAttendeeDataUseCase(private val model: AttendeeDetailsModel) {

    val events: EventsRepository get() = model.events

    /** The header in the event's name order; emits again for each load of the attendee. */
    fun headerData(event: String, eventId: Long, attendeeId: Long): Flow<AttendeeHeaderData> =
        combine(model.attendee.filterNotNull(), model.nameOrder()) { attendee, order -> model.header(attendee, order) }

    fun visibility(event: String, attendeeId: Long): Flow<AttendeeVisibility> =
        model.attendee.filterNotNull().map { AttendeeVisibility(it.id == attendeeId) }
}
