package com.syrefen.meetings.ui.interval

import com.syrefen.meetings.MeetingsRepository
import com.syrefen.meetings.ui.IntervalStore
import java.util.Calendar
import java.util.Date
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MeetingsIntervalSelectionModel(
    private val day: Long,
    private val meetings: IntervalStore,
    private val selectedStart: Date?,
    private val selectedEnd: Date?
) : KoinComponent {

    private val meetingsRepository: MeetingsRepository by inject()

    /**
     * Replay of 1 lets a collector that subscribes late still receive the latest state.
     */
    val state = MutableSharedFlow<MeetingsIntervalSelection.State>(1)

    /**
     * Items come from the store for this day; the selection is the one passed in, not read from
     * the store.
     */
    suspend fun getInterval(): Interval = withContext(Dispatchers.IO) {
        val items = meetings.getForDay(day)
        Interval(items, selectedStart, selectedEnd)
    }

    suspend fun save(start: Date, end: Date) {
        withContext(Dispatchers.IO) {
            // Saving and removal are keyed by day only.
            meetings.setFor(day, start, end)
        }
    }

    suspend fun remove() {
        withContext(Dispatchers.IO) {
            meetings.remove(day)
        }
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
