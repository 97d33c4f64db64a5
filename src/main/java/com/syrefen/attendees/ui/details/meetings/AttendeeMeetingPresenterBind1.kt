package com.syrefen.attendees.ui.details.meetings

import kotlinx.coroutines.launch

internal suspend fun AttendeeMeetingPresenter.bind() {
  // Launched in the presenter's scope, so bind returns without waiting for seeMeetings.
  launch { model.seeMeetings() }
}
