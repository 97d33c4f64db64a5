package com.syrefen.meetings.ui.date

import com.syrefen.api.mobile.entities.MeetingDaysIntervals
import com.syrefen.api.mobile.entities.MeetingScheduledInterval
import com.syrefen.api.mobile.entities.MeetingUnavailableInterval
import com.syrefen.meetings.ui.date.MeetingDateSelection.Status
import com.syrefen.startOfDay
import java.util.Date

/** A day of the picker (its midnight) with its slots. */
data class DayItem(val date: Date, val slots: List<SlotItem>)

/** A slot starting at [time] (epoch millis). */
data class SlotItem(val time: Long, val status: Status)

/** A day in the day row; [selected] for the chosen one. */
data class StartDateItem(val date: Date, val selected: Boolean)

/** A slot in the slot row; [selected] for the chosen one. */
data class StatusItem(val date: Date, val status: Status, val selected: Boolean)

/**
 * What the picker loads: the user's available time ranges, the meeting length (millis, null when the
 * event sets none), and the times when the user and the other attendee are unavailable or meet
 * someone.
 */
class ApiData(
    val dayIntervals: MeetingDaysIntervals,
    val meetingDuration: Long?,
    val unavailableIntervals: List<MeetingUnavailableInterval>,
    val unavailableIntervalsAnother: List<MeetingUnavailableInterval>,
    val scheduledIntervals: List<MeetingScheduledInterval>,
    val scheduledIntervalsAnother: List<MeetingScheduledInterval>,
) {
    /**
     * Cuts each of the user's ranges into meeting-long slots (a slot must end within its range) and
     * groups them by day, in time order. A slot overlapping a meeting of the user's with [partnerId]
     * is that meeting's; otherwise the user's own unavailability and meetings come before the other
     * attendee's.
     */
    fun toDaySlots(partnerId: Long): List<Pair<Date, List<SlotItem>>> {
        val duration = meetingDuration ?: return emptyList()
        if (duration <= 0) return emptyList()
        val slots = dayIntervals.availableTimeRanges.flatMap { range ->
            val start = range.startTime.time
            val end = range.endTime.time
            generateSequence(start) { it + duration }.takeWhile { it + duration <= end }
                .map { SlotItem(it, status(it, it + duration, partnerId)) }.toList()
        }
        return slots.distinctBy { it.time }.sortedBy { it.time }
            .groupBy { Date(it.time).startOfDay() }
            .toList()
    }

    private fun status(start: Long, end: Long, partnerId: Long): Status {
        fun overlaps(from: Date?, to: Date?, length: Long?) =
            from != null && from.time < end && (to?.time ?: (from.time + (length ?: 1L))) > start
        val own = scheduledIntervals.filter { overlaps(it.startTime, it.endTime, meetingDuration) }
        return when {
            own.any { it.attendeeId == partnerId } -> Status.AVAILABLE_CURRENT_MEETING
            unavailableIntervals.any { overlaps(it.startTime, it.endTime, null) } -> Status.UNAVAILABLE
            own.isNotEmpty() -> Status.BUSY
            unavailableIntervalsAnother.any { overlaps(it.startTime, it.endTime, null) } -> Status.ATTENDEE_UNAVAILABLE
            scheduledIntervalsAnother.any { overlaps(it.startTime, it.endTime, meetingDuration) } -> Status.ATTENDEE_BUSY
            else -> Status.AVAILABLE
        }
    }
}
