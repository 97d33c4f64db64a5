package com.syrefen.meetings.domain

import com.syrefen.profile.data.ProfileRepository

/**
 * The meetings of the profiles, as the app's definitions hand them to the screens.
 */
class MeetingsUseCase(
    val profileRepository: ProfileRepository,
    val meetingsRepository: com.syrefen.meetings.data.MeetingsRepository,
)
