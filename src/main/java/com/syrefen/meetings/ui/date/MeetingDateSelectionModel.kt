/*
 * Loads meeting availability, turns it into days and time slots, picks a selected day and slot,
 * and publishes the result through flows. loadData launches one pipeline in scope. It fetches
 * profile and interval data through getApiData and decides whether slots that are not available
 * are shown. Then it publishes the selection and lists. startDateState and statusState are both
 * read and written by that pipeline, so the selection carries over between passes. save forwards
 * the chosen slot to args. The day and slot lists are shared flows without replay, so collectors
 * must subscribe before loadData produces values.
 */
package com.syrefen.meetings.ui.date

import analytics.AnalyticsDispatcher
import com.syrefen.api.MeetingsApiClient
import com.syrefen.meetings.ui.DateSelectedEvent
import com.syrefen.meetings.ui.date.MeetingDateSelection.State
import com.syrefen.meetings.ui.date.MeetingDateSelection.Status
import com.syrefen.meetings.ui.date.MeetingDateSelection.UnavailableDates
import com.syrefen.network.ApiException
import com.syrefen.profile.data.ProfileRepository
import com.syrefen.startOfDay
import kotlin.math.abs
import kotlin.time.Duration.Companion.minutes
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * startTime is the key for the profile lookup. endTime is passed to toDaySlots and also used as
 * the id for the second party's unavailable and scheduled intervals.
 */
internal class MeetingDateSelectionModel(

    private val startTime: Long,
    private val endTime: Long,
    private val args: MutableSharedFlow<DateSelectedEvent>

) : KoinComponent {

    /**
     * Cleared in onStart at the beginning of every load pass.
     */
    private val cache = HashMap<Any, Any>()

    /**
     * Selected day; read by the pipeline to keep the choice across passes, then overwritten with
     * the day actually chosen.
     */
    val startDateState = MutableStateFlow<StartDateItem?>(null)
    val statusState = MutableStateFlow<StatusItem?>(null)
    /**
     * Without replay, a list emitted while nobody collects is lost.
     */
    private val startDateEvents = MutableSharedFlow<List<StartDateItem>>()
    private val statusEvents = MutableSharedFlow<List<StatusItem>>()
    /**
     * Null until a load decides visibility; observeUnavailableDates2 hides the null.
     */
    private val unavailableDatesState = MutableStateFlow<UnavailableDates?>(null)
    private val refreshEvents = MutableSharedFlow<State>()

    private val userRepository by inject<ProfileRepository>()
    private val api by inject<MeetingsApiClient>()
    private val analytics by inject<AnalyticsDispatcher>()

    val scope = MainScope()

    /**
     * Set only at the end of a pass that reached SUCCESS.
     */
    private var loadStarted = false

    fun loadData() {

        // The pipeline ends by collecting startDateState, which never completes. So after a
        // successful pass its job stays active, and later calls return here.
        if (loadStarted && scope.coroutineContext[Job]?.children?.any { it.isActive } == true) {
            return
        }

        // Cancel any previous load before starting a new one
        scope.coroutineContext.cancelChildren()
        flow {

            refreshEvents.emit(State.LOADING)

            val profileId = userRepository.getProfileId(startTime)

            // A profile id of -1L ends the flow after EMPTY with no value, so no later stage runs
            // and SUCCESS is never sent.
            if (profileId == -1L) {
                refreshEvents.emit(State.EMPTY)
                return@flow
            }

            emit(getApiData(profileId))
        }
            .onStart { cache.clear() }
            .map { apiData -> apiData.toDaySlots(endTime) }
            .onEach { days ->

                val hasUnavailableSlots = days.any { day ->
                    day.second.any { slotItem ->
                        slotItem.status != Status.AVAILABLE &&
                                slotItem.status != Status.AVAILABLE_CURRENT_MEETING
                    }
                }

                // Visibility is only decided automatically when both available and unavailable
                // slots exist. Example: all slots AVAILABLE means hasUnavailableSlots is false, so
                // ALWAYS_VISIBLE is set. With mixed slots, the value changes only when the
                // selected slot is unavailable.
                if (hasUnavailableSlots && days.any { day ->
                        day.second.any { slotItem ->
                            slotItem.status == Status.AVAILABLE ||
                                    slotItem.status == Status.AVAILABLE_CURRENT_MEETING
                        }
                    }
                ) {
                    // Match on the exact millisecond, so the selection is kept visible.
                    val isSelectedSlotUnavailable = days.any { day ->
                        day.second.any { slotItem ->
                            val selectedTime = statusState.value?.date
                            selectedTime != null && slotItem.time == selectedTime.time &&
                                    slotItem.status != Status.AVAILABLE &&
                                    slotItem.status != Status.AVAILABLE_CURRENT_MEETING
                        }
                    }

                    if (isSelectedSlotUnavailable) {
                        unavailableDatesState.value = UnavailableDates.VISIBLE
                    }
                } else {
                    unavailableDatesState.value = UnavailableDates.ALWAYS_VISIBLE
                }
            }
            .flatMapLatest { days ->
                if (days.isNotEmpty()) {
                    // Re-emits whenever unavailableDatesState changes. When hiding, non-available
                    // slots are removed and days left with no slots are dropped.
                    unavailableDatesState.map { unavailableDates ->
                        if (unavailableDates == UnavailableDates.VISIBLE ||
                            unavailableDates == UnavailableDates.ALWAYS_VISIBLE
                        ) {
                            days
                        } else {
                            days.map { (date, slots) ->
                                date to slots.filter { slotItem ->
                                    slotItem.status == Status.AVAILABLE ||
                                            slotItem.status == Status.AVAILABLE_CURRENT_MEETING
                                }
                            }.filter { (_, slots) -> slots.any() }
                        }
                    }
                } else {
                    // Ends this branch with EMPTY, so no SUCCESS follows.
                    refreshEvents.emit(State.EMPTY)
                    emptyFlow()
                }
            }
            .onEach { days ->
                if (days.isEmpty()) {
                    // If hiding removed every day, switching to ALWAYS_VISIBLE makes the map above
                    // re-emit the unfiltered days.
                    unavailableDatesState.value = UnavailableDates.ALWAYS_VISIBLE
                }
            }
            .flatMapLatest { days ->
                startDateState.map {
                    // Re-runs the stages below on every new startDateState value, including the
                    // ones the last stage sets.
                    days.map { (date, slots) -> DayItem(date, slots.toList()) }
                }
            }
            .catch { e ->
                if (e is ApiException) {
                    refreshEvents.emit(State.SERVER_ERROR)
                } else {
                    refreshEvents.emit(State.LOADING_ERROR)
                }
            }
            .onEach { days ->

                var currentMonthItem = days.firstOrNull { day ->
                    day.date == startDateState.value?.date?.startOfDay()
                }
                // Same time of day as the selected slot, on the current day
                var currentTimeItem = currentMonthItem
                    ?.slots
                    ?.firstOrNull { slotItem ->
                        val selectedTime = statusState.value?.date
                        // Keeps the time of day across days: 10:00 Monday versus 10:00 Wednesday
                        // differs by 2 × ONE_DAY_MILLIS, remainder 0.
                        selectedTime != null && abs(slotItem.time - selectedTime.time) % ONE_DAY_MILLIS == 0L
                    }

                // Fall back to the first day, then to its first slot.
                if (currentMonthItem == null) {
                    currentMonthItem = days.firstOrNull()
                }

                if (currentTimeItem == null && currentMonthItem != null) {
                    currentTimeItem = currentMonthItem.slots.firstOrNull()
                }

                if (currentMonthItem != null) {
                    startDateState.value = StartDateItem(currentMonthItem.date, true)
                }

                if (currentTimeItem != null) {
                    statusState.value = StatusItem(Date(currentTimeItem.time), currentTimeItem.status, true)
                }

                // Each day item is flagged when it equals the day just chosen above.
                startDateEvents.emit(days.asSequence()
                    .map { day -> day.date }
                    .map { date ->
                        StartDateItem(
                            date,
                            date == startDateState.value?.date
                        )
                    }
                    .toList()
                )

                // No startOfDay needed here: startDateState was just set from a day's own date.
                val selectedDayItem = days.firstOrNull { day ->
                    day.date == startDateState.value?.date
                }

                if (selectedDayItem != null) {

                    statusEvents.emit(selectedDayItem.slots.map { item ->
                        val slotTime = statusState.value?.date
                        StatusItem(
                            Date(item.time),
                            item.status,
                            slotTime != null && item.time == slotTime.time
                        )
                    })

                }

                // Marks a completed load so the guard in loadData can skip reloads.
                loadStarted = true
                refreshEvents.emit(State.SUCCESS)
            }
            .launchIn(scope)
    }

    /**
     * Runs six requests concurrently. Inside coroutineScope, a failure in any request cancels the
     * others and rethrows to the catch stage.
     */
    private suspend fun getApiData(profileId: Long) = coroutineScope {

        val dayIntervalsResponse = async { api.getAllDayIntervals() }
        // Converts minutes to milliseconds, for example 30 becomes 1_800_000, or null when no
        // duration is returned.
        val meetingDurationResponse = async {
            api.getMeetingDuration()
                .meetingDuration
                ?.minutes
                ?.inWholeMilliseconds
        }
        val unavailableProfileResponse = async { api.getUnavailableIntervals(profileId) }
        val unavailableAttendeeResponse = async { api.getUnavailableIntervals(endTime) }
        val profileScheduledResponse = async { api.getScheduledIntervals(profileId).flatMap { it.scheduledIntervals } }
        val attendeeScheduledResponse = async { api.getScheduledIntervals(endTime).flatMap { it.scheduledIntervals } }

        ApiData(
            dayIntervals = dayIntervalsResponse.await(),
            meetingDuration = meetingDurationResponse.await(),
            unavailableIntervals = unavailableProfileResponse.await(),
            unavailableIntervalsAnother = unavailableAttendeeResponse.await(),
            scheduledIntervals = profileScheduledResponse.await(),
            scheduledIntervalsAnother = attendeeScheduledResponse.await()
        )
    }

    /**
     * Sends nothing when no slot is selected. tryEmit does not suspend, so whether the event is
     * kept depends on args' buffer and subscribers.
     */
    suspend fun save() {

        coroutineScope {

            val date = statusState.value?.date
            if (date != null) {
                args.tryEmit(DateSelectedEvent(date, false))
            }
        }
    }

    /**
     * Returns the mutable flow itself, not a read-only view.
     */
    fun observeAvailableDays() = startDateEvents

    fun observeDay() = startDateState.asSharedFlow()

    fun observeAvailableSlots() = statusEvents

    fun observeSlot() = statusState.asSharedFlow()

    fun observeRefresh() = refreshEvents.asSharedFlow()

    /**
     * Skips the initial null and repeated values.
     */
    fun observeUnavailableDates2() = unavailableDatesState
        .filterNotNull()
        .distinctUntilChanged()

    private companion object {


        // 86,400,000 ms in a day.
        private val ONE_DAY_MILLIS = 24L * 60L * 60L * 1000L
    }
}
