package com.syrefen.meetings.ui.intervals

import com.syrefen.api.mobile.entities.MeetingDayInterval
import com.syrefen.api.mobile.entities.MeetingDaysIntervals
import com.syrefen.api.mobile.entities.MeetingDaysIntervalsRequest
import com.syrefen.notifications.NotificationDispatcher

import java.util.concurrent.CancellationException

/**
 * Saves the current intervals data to the backend.
 * 
 * This method is responsible for:
 * 1. Emitting LoadingEvent to show loading state
 * 2. Building the request with current intervals data
 * 3. Sending the request to the API
 * 4. Updating the notifications and the stored intervals of the current profile
 * 5. Emitting SaveFailedEvent on failure
 * 
 * The method serializes the intervals map into the API format where:
 * - Each day is sent with its ID and its intervals
 * - Each interval within a day has start and end times
 * - Only days that have an entry in the intervals map are included in the request
 * 
 * Side effects:
 * - Sends data to the meetings API
 * - Emits events to the model for UI state updates
 */
internal suspend fun MeetingsIntervalsSettingsModel.save() {
    events.emit(LoadingEvent)

    try {
        // Unknown days throw here, and the catch below turns that into SaveFailedEvent.
        val days = intervals.days ?: error("Can't save intervals")

        // Days without an entry are left out. A day mapped to an empty list is still sent, with no
        // intervals.
        val daysIntervals = days.mapNotNull { day ->
            intervals.dayIntervals?.get(day.id)?.map { interval ->
                MeetingDayInterval(interval.startInterval, interval.endInterval)
            }?.let {
                MeetingDaysIntervals(day.id, it)
            }
        }

        api.setDayIntervals(MeetingDaysIntervalsRequest(daysIntervals))

        // The steps from here run only after the request succeeded. A failure in them still emits
        // SaveFailedEvent.
        val id = profileRepository.getProfileId(meetingId)

        // The reminder to set the meeting times goes away.
        getKoin().get<NotificationDispatcher>().cancelNotifications(
            com.bumptech.glide.d_2.d(com.google.android.gms.internal.mlkit_vision_common.w_2.a(meetingId, id))
        )

        intervalsRepository.refresh(id)
    } catch (cancel: CancellationException) {
        // Rethrown so that cancellation is not reported as a failed save.
        throw cancel
    } catch (t: Throwable) {
        events.emit(SaveFailedEvent)
    }
}
