package com.syrefen.zoom

/**
 * Koin registers the leave handler under this name (zoomModule); it is the same class.
 */
typealias LeaveHandler = MeetingLeaveHandler

/**
 * Answers the registration dialog and cleans up when the user leaves a meeting.
 */
class MeetingLeaveHandler(private val controller: ZoomController) {

    /** Called with the name and e-mail last sent for registration, to keep them for next time. */
    var onRegistered: ((name: String, email: String) -> Unit)? = null

    fun onAuthenticated(name: String, email: String) {
        onRegistered?.invoke(name, email)
        controller.register(name, email)
    }

    fun onCancelled() {
        controller.cancel()
    }

    /** Runs before the SDK leaves the meeting: a registration still waiting is dropped. */
    fun leave() {
        controller.cancel()
    }
}
