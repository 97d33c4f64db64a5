package com.syrefen.auth.attendees

/**
 * Shows or hides the sign-up button depending on whether registration is closed.
 */
internal suspend fun AuthAttendeesPresenter.bindSignUpButton(view: AuthAttendeesViewContract) {
    // The sign-up button is visible only while registration is open.
    val closed = model.isRegistrationClosed()
    (view as AuthAttendeesView).setSignUpButtonVisible(!closed)
}
