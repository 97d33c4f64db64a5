package com.syrefen.auth.attendees

/** What the attendees' presenter shows on its view. */
internal interface AuthAttendeesViewContract {
    fun setProgressVisible(visible: Boolean)

    fun setSignUpButtonVisible(visible: Boolean)
}
