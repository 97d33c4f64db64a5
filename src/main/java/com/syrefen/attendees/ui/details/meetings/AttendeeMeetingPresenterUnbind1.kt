package com.syrefen.attendees.ui.details.meetings

import kotlinx.coroutines.launch

internal suspend fun AttendeeMeetingPresenter.unbind() {
  // Like bind, this launches seeMeetings and returns without waiting for it.
  launch { model.seeMeetings() }
}
