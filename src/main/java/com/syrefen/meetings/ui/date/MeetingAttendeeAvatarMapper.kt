package com.syrefen.meetings.ui.date

import com.syrefen.attendees.data.MeetingAttendee
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow collector to map attendees to avatar booking items.
 * Adapts incoming meeting attendees to booking items, emitting them into the specified collector.
 *
 * @property collector The collector to receive the mapped booking items.
 */
class MeetingAttendeeAvatarMapper(
    private val collector: FlowCollector<BookingItem>,
) : FlowCollector<MeetingAttendee?> {

    /**
     * Emits a booking item containing the thumbnail of the provided attendee.
     * If the attendee is null, the resulting booking item will have a null thumbnail.
     */
    override suspend fun emit(value: MeetingAttendee?) = collector.emit(BookingItem(value?.thumbnail))
}
