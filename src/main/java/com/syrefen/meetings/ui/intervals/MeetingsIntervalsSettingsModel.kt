package com.syrefen.meetings.ui.intervals

import com.google.android.gms.internal.mlkit_vision_barcode.normalizeIntervals
import com.syrefen.meetings.ui.DateRangeFilter
import com.syrefen.meetings.ui.IntervalStore
import com.syrefen.meetings.ui.MeetingDay
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import org.koin.core.component.KoinComponent

/**
 * The availability settings of the profile in event [meetingId]: the event's meeting days and the
 * profile's intervals per day, kept in [intervals] while they are edited.
 */
class MeetingsIntervalsSettingsModel(
    val meetingId: Long,
    val intervals: IntervalStore,
) : KoinComponent {

    val scope = MainScope()

    val events = MutableSharedFlow<IntervalsEvent>(1)

    val dayItems = MutableSharedFlow<List<Day>>(1)

    val rowItems = MutableSharedFlow<List<MeetingsIntervalsSettings.Row>>(1)

    val selectedDayId = MutableStateFlow<Long?>(null)

    /** The day selected first, once the days were known. */
    var initialDayId: Long? = null

    /** Whether the days and intervals are loaded: kept in the store, which the interval editor shares. */
    var dataLoaded by intervals::dataLoaded

    /** Whether the screen shows the error: after a failed load or save. */
    val state = events.map { it == LoadErrorEvent || it == LoadFailedEvent || it == SaveFailedEvent }

    /** The day cells and the rows of day [dayId], rebuilt while the days and intervals change. */
    fun intervalsFor(dayId: Long?) = if (dayId == null) emptyFlow() else flow { bind(this, dayId) }

    val selectedDay: Long?
        get() = selectedDayId.value

    val profileRepository by lazy { resolveProfileRepository() }

    val intervalsRepository by lazy { resolveIntervalsRepository() }

    val api by lazy { resolveApi() }

    val componentNotifications by lazy { resolveComponentNotifications() }

    /**
     * Reads the event's meeting days and the profile's intervals; each interval belongs to the day
     * that holds it.
     */
    suspend fun loadData() {
        val days = api.getDayIntervals(meetingId).mapNotNull { day ->
            val id = day.id ?: return@mapNotNull null
            val start = day.startDayTime ?: return@mapNotNull null
            val end = day.endDayTime ?: return@mapNotNull null
            MeetingDay(id, day.day ?: start, start, end)
        }
        val ranges = api.getAllDayIntervals().availableTimeRanges
        val dayIntervals = days.associate { day ->
            day.id to normalizeIntervals(
                ranges.filter { !it.startTime.before(day.start) && !it.endTime.after(day.end) }
                    .map { DateRangeFilter(it.startTime, it.endTime) }
            )
        }
        intervals.initialDayIntervals = dayIntervals
        intervals.updateIntervals(dayIntervals)
        intervals.daysState.value = days
    }

    /** Whether the intervals take the whole day, from its start to its end. */
    fun isDayFull(intervals: List<DateRangeFilter>, day: MeetingDay): Boolean {
        val joined = normalizeIntervals(intervals)
        return joined.size == 1 &&
            !joined[0].startInterval.after(day.start) &&
            !joined[0].endInterval.before(day.end)
    }

    /** Whether the time of day (GMT) of [later] comes after that of [earlier]. */
    fun isWithinRange(later: Date, earlier: Date): Boolean = timeOfDay(later) > timeOfDay(earlier)

    private fun timeOfDay(date: Date): Long {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"))
        calendar.time = date
        return ((calendar[Calendar.HOUR_OF_DAY] * 60L + calendar[Calendar.MINUTE]) * 60L + calendar[Calendar.SECOND]) * 1000L +
            calendar[Calendar.MILLISECOND]
    }
}
