package com.syrefen.zoom

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import us.zoom.sdk.InMeetingEventHandler
import us.zoom.sdk.InMeetingServiceListener
import us.zoom.sdk.ZoomSDK

/**
 * Holds the SDK's pending request for the attendee's name and e-mail (a webinar that needs
 * registration) until the registration dialog answers it.
 */
class ZoomController : InMeetingServiceListener {

    private val pending = MutableStateFlow<InMeetingEventHandler?>(null)

    /** The pending registration request; the meeting screen shows the dialog while it is set. */
    val registration: StateFlow<InMeetingEventHandler?> get() = pending

    /** Listens to the SDK's in-meeting events once the SDK is initialized. */
    fun attach() {
        ZoomSDK.getInstance().inMeetingService?.addListener(this)
    }

    override fun onJoinWebinarNeedUserNameAndEmail(handler: InMeetingEventHandler) {
        pending.value = handler
    }

    /** Answers the pending request; true when there was one. */
    fun register(name: String, email: String): Boolean {
        val handler = pending.value ?: return false
        pending.value = null
        return handler.setRegisterWebinarInfo(name, email, false)
    }

    /** Drops the pending request, which cancels that join. */
    fun cancel() {
        val handler = pending.value ?: return
        pending.value = null
        handler.setRegisterWebinarInfo(null, null, true)
    }
}
