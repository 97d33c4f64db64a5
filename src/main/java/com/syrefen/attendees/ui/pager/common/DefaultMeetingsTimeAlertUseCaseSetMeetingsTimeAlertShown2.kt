/*
 * Marks the meetings time alert as shown for the profile that the profiles repository resolves for
 * the given event.
 */
package com.syrefen.attendees.ui.pager.common

// Body of DefaultMeetingsTimeAlertUseCase.setMeetingsTimeAlertShown
internal class DefaultMeetingsTimeAlertUseCaseSetMeetingsTimeAlertShown2(
    private val useCase: DefaultMeetingsTimeAlertUseCase,
    private val eventId: Long
) {
    suspend fun invokeSuspend() {
        val profileId =
            useCase.profilesRepository.getProfileId(eventId)
        useCase.meetingsRepository.setAlertShown(profileId)
    }
}
