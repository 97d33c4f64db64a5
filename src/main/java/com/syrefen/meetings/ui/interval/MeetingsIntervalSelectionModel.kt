/*
 * Builds the selectable time points of one day from an IntervalStore and edits that day's stored
 * intervals. getInterval reports LOADING, SUCCESS or ERROR through the state flow while it builds
 * a timeline of the day's start, each whole hour before the end, and the end. remove subtracts the
 * preselected range from the day's intervals, and save replaces that range with a new one. Both
 * normalize the result and write the whole map back through updateIntervals, after sending an
 * event to every tracker.
 */
package com.syrefen.meetings.ui.interval

import analytics.AnalyticsDispatcher
import com.syrefen.meetings.ui.DateRangeFilter
import com.syrefen.meetings.ui.IntervalStore
import com.google.android.gms.internal.mlkit_vision_barcode.normalizeIntervals
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.Calendar
import java.util.Date
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class MeetingsIntervalSelectionModel(
    private val day: Long,
    private val meetings: IntervalStore,
    private val selectedStart: Date?,
    private val selectedEnd: Date?
) : KoinComponent {

    /**
     * Koin's inject is lazy, so the dispatcher is looked up the first time remove or save reads
     * value.
     */
    private val injected = inject<AnalyticsDispatcher>()

    /**
     * A replay of 1 lets a collector that subscribes late still receive the latest state.
     */
    val state = MutableSharedFlow<MeetingsIntervalSelection.State>(1)

    suspend fun getInterval(): Interval = coroutineScope {
        try {
            state.emit(MeetingsIntervalSelection.State.LOADING)

            // Throws IllegalStateException when days is null or no id matches; the catch below
            // turns that into an ERROR state.
            val selectedDay = meetings.days?.firstOrNull { it.id == day }
                ?: error("Incorrect day's id")

            val start = roundUpToHour(selectedDay.start)

            val timeline = buildList {
                // Example: a day from 9:20 to 11:00 gives 9:20, 10:00, 11:00, while a start of
                // 9:00 is not duplicated because it equals its rounded value.
                if (selectedDay.start != start) add(selectedDay.start)

                val timestamps = generateSequence(start) { Date(it.time + TimeUnit.HOURS.toMillis(1)) }
                    .takeWhile { it.before(selectedDay.end) }
                addAll(timestamps.toList())

                add(selectedDay.end)
            }

            val interval = Interval(timeline, selectedStart, selectedEnd)
            state.emit(MeetingsIntervalSelection.State.SUCCESS)

            interval
        } catch (ex: CancellationException) {
            // Cancellation is passed on without reporting an error state
            throw ex
        } catch (ex: Throwable) {
            // Rethrown after emitting, so the caller still sees the failure.
            state.emit(MeetingsIntervalSelection.State.ERROR)
            throw ex
        }
    }

    suspend fun remove(): Unit = coroutineScope {
        // Without both preselected bounds nothing happens and no event is tracked.
        val start = selectedStart ?: return@coroutineScope
        val end = selectedEnd ?: return@coroutineScope

        for (tracker in injected.value.trackers) {
            tracker.track(null, "meetings_remove_time_interval_tapped")
        }

        // The event above is tracked even when this returns without changing anything.
        val selected = meetings.dayIntervals ?: return@coroutineScope

        val timeline = normalizeIntervals(
            (selected[day] ?: emptyList()) - DateRangeFilter(start, end)
        )

        // Only this day's entry is replaced; other days in the map stay as they were.
        meetings.updateIntervals(selected + (day to timeline))
    }

    suspend fun save(start: Date, end: Date): Unit = coroutineScope {
        for (tracker in injected.value.trackers) {
            tracker.track(null, "meetings_time_interval_saved")
        }

        val selected = meetings.dayIntervals ?: return@coroutineScope

        val timeline = selected[day] ?: emptyList()
        // Ordering the bounds keeps reversed arguments valid, e.g. save(11:00, 10:00) stores
        // 10:00–11:00.
        val range = DateRangeFilter(minOf(start, end), maxOf(start, end))
        val previousStart = selectedStart
        val previousEnd = selectedEnd
        // When an existing range was being edited, it is removed first and the new range appended;
        // otherwise the new range is simply added.
        val adjusted = if (previousStart != null && previousEnd != null) {
            sequenceOf(timeline.asSequence() - DateRangeFilter(previousStart, previousEnd), sequenceOf(range)).flatten().toList()
        } else {
            timeline + range
        }

        meetings.updateIntervals(selected + (day to normalizeIntervals(adjusted)))
    }

    // Moves the date forward to the next full hour unless it already is one
    private fun roundUpToHour(date: Date): Date {
        val calendar = Calendar.getInstance().apply { time = date }
        if (calendar.get(Calendar.MINUTE) == 0 &&
            calendar.get(Calendar.SECOND) == 0 &&
            calendar.get(Calendar.MILLISECOND) == 0
        ) {
            return date
        }
        // Example: 9:15:30 is cut to 9:00:00.000 and then moved to 10:00; 23:40 rolls over to
        // 00:00 of the next day.
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        calendar.add(Calendar.HOUR_OF_DAY, 1)
        return calendar.time
    }

    /** Moves the minutes forward to the next half hour, keeping an exact half hour as is. */
    private fun Date.roundUpToHalfHour(): Date {

        val calendar = Calendar.getInstance()
        calendar.time = this

        val minutes = calendar.get(Calendar.MINUTE)
        calendar.set(Calendar.MINUTE, minutes + if (minutes <= 30) 30 - minutes else 60 - minutes)

        return calendar.time
    }

    companion object {

        private val ROUNDING_STEP = 30.toDuration(DurationUnit.MINUTES).inWholeMilliseconds
    }
}
