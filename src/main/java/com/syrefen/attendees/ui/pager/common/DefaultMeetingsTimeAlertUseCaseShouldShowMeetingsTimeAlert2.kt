/*
 * Decides whether the meetings time alert should appear for an event by checking, in order,
 * current credentials, whether the event's settings include meetings, a resolvable profile id, and
 * finally the repository's pending flag. The first failed check returns false and skips the later
 * calls. Any thrown error is logged with its message and also yields false.
 */
package com.syrefen.attendees.ui.pager.common

import com.syrefen.api.content.entities.hasMeetings
import logging.Logger2

// Body of DefaultMeetingsTimeAlertUseCase.shouldShowMeetingsTimeAlert
internal class DefaultMeetingsTimeAlertUseCaseShouldShowMeetingsTimeAlert2(
    private val useCase: DefaultMeetingsTimeAlertUseCase,
    private val eventId: Long
) {
    suspend fun invokeSuspend(): Boolean {
        try {
            return if (!useCase.authRepository.hasCurrentCredentials(eventId)) {
                false
            } else {
                val courseToken =
                    useCase.eventsRepository.getCourseToken(eventId)
                val currentEventSettings =
                    useCase.eventsDataSource.settings.getEventSettings(eventId, courseToken)
                if (!currentEventSettings.components.hasMeetings()) {
                    false
                } else {
                    val profileId =
                        useCase.profilesRepository.getProfileId(eventId)
                    // A profile id of -1 is treated as no profile, so no pending flag is read.
                    if (profileId == -1L) {
                        false
                    } else {
                        useCase.meetingsRepository.isAlertPending(profileId)
                    }
                }
            }
        } catch (throwable: Throwable) {
            Logger2.error(
                "Attendees",
                "Unable to check whether meetings time dialog should be displayed or not: " + throwable.message
            )
            return false
        }
    }
}
