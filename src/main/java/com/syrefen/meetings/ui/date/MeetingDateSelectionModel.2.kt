package com.syrefen.meetings.ui.date

import analytics.AnalyticsTracker
import com.syrefen.DateUtils
import com.syrefen.api.MeetingsApiClient
import com.syrefen.createMainScope
import com.syrefen.meetings.ui.MeetingDateSelectionInput
import java.util.Date
import kotlin.time.Duration.Companion.days
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MeetingDateSelectionModel(
    val startTime: Long,
    val endTime: Long,
    val args: MeetingDateSelectionInput,
) : KoinComponent {

    val startDateState = MutableStateFlow<StartDateSelection?>(null)
    val statusState = MutableStateFlow<MeetingDateSelectionStatusEvent?>(null)

    /**
     * A replay of one lets a collector that subscribes late still receive the most recent value.
     */
    val startDateEvents = MutableSharedFlow<StartDateSelection>(1)
    val statusEvents = MutableSharedFlow<MeetingDateSelectionStatusEvent>(1)

    private val cache = mutableMapOf<Date, List<Date>>()
    private var loaded = false

    val unavailableDatesState = MutableStateFlow<MeetingDateSelection.UnavailableDates?>(null)

    val analyticsTrackers by inject<AnalyticsTracker>()

    private val meetingRepository by inject<MeetingRepository>()

    private val userRepository by inject<UserRepository>()

    private val refreshEvents = MutableSharedFlow<Unit>(replay = 1)

    private val scope = createMainScope()

    private val api: MeetingsApiClient by inject()

    fun loadData() {
        if (loaded) {
            return
        }

        // With a preset slot, its day is preselected and the slot marked available before anything
        // else runs.
        args.slot?.apply {
            startDateState.value = StartDateSelection(DateUtils.startOfDay(date), true)
            statusState.value = MeetingDateSelectionStatusEvent(date, MeetingDateSelection.Status.AVAILABLE, true)
        }

        // Only the default slot keeps unavailable dates always visible; any other input, including
        // a null slot, starts hidden and so can be toggled.
        unavailableDatesState.value = when (args.slot) {
            MeetingDateSelectionInput.DEFAULT_SLOT ->
                MeetingDateSelection.UnavailableDates.ALWAYS_VISIBLE
            else -> MeetingDateSelection.UnavailableDates.HIDDEN
        }

        // Cancel any previous load before starting a new one
        scope.coroutineContext.cancelChildren()
        flow<Unit> { }
            .onStart { }
            .map { it }
            .onStart { }
            .flatMapLatest { flowOf(it) }
            .onStart { }
            .flatMapLatest { flowOf(it) }
            .onCompletion { }
            .onStart { }
            .flowOn(Dispatchers.IO)
            .launchIn(scope)
    }

    /**
     * Half-open range: a time equal to end is outside, and a null bound always gives false.
     */
    private fun isWithin(time: Long, start: Date?, end: Date?): Boolean =
        start != null && end != null && time >= start.time && time < end.time

    companion object {
        /**
         * 86,400,000 milliseconds.
         */
        val oneDayMillis = 1.days.inWholeMilliseconds
    }
}
