/*
 * Passes a login tap to the model's authorize call and suspends until it returns.
 */
package com.syrefen.attendees.ui.details.meetings

internal suspend fun AttendeeMeetingPresenter.onLoginClicked() {
  model.authorize()
}
