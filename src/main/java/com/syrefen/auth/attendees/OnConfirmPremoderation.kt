/*
 * Forwards premoderation confirmation to the presenter's model and suspends until it completes.
 */
package com.syrefen.auth.attendees

/**
 * Invokes [AuthAttendeesModel.confirmPremoderation].
 */
internal suspend fun AuthAttendeesPresenter.onConfirmPremoderation() {
    model.confirmPremoderation()
}
