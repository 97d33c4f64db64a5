package com.syrefen.meetings.ui.list

import com.syrefen.auth.AuthSource
import com.syrefen.auth.service.ModalAuthBehaviour

// Starts the authorization flow for the meetings section of the current event.
internal suspend fun MeetingsModel.authorizeMeetings() {
    // Builds a fresh modal behaviour each call, bound to this model's context and meetingId.
    MeetingsModelSpecialInject9(this)().create(ModalAuthBehaviour(context, meetingId, AuthSource.MEETING)).execute()
}
