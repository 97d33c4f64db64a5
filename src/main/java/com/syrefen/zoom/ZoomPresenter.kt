package com.syrefen.zoom

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import us.zoom.sdk.InMeetingEventHandler
import us.zoom.sdk.MeetingError

/**
 * Presenter of the Zoom meeting screen ([ZoomMeetingKey]): joins the meeting, follows its state and
 * the SDK's registration requests, and leaves it.
 */
class ZoomPresenter(
    val meeting: ZoomMeetingKey,
    val zoom: ZoomConfig,
    val screen: ZoomScreen,
    private val controller: ZoomController,
) {

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private val error = MutableStateFlow<Int?>(null)

    val state: Flow<ZoomState> get() = zoom.state()

    /** The SDK's error code of the last failed join, or null. */
    val joinError: StateFlow<Int?> get() = error

    /** A registration the SDK waits for; the screen shows ZoomRegisterDialogFragment for it. */
    val registration: StateFlow<InMeetingEventHandler?> get() = controller.registration

    /**
     * Joins with the user name of the credentials, or else the one given at registration; with
     * neither, the SDK asks for a name and e-mail first.
     */
    fun join() {
        error.value = null
        val username = meeting.credentials.currentUserName.ifEmpty { zoom.userName().orEmpty() }
        scope.launch {
            if (zoom.initialize()) controller.attach()
            MeetingCallback(0, this@ZoomPresenter, username).invoke()
        }
    }

    internal fun onJoinResult(result: Int) {
        error.value = if (result == MeetingError.MEETING_ERROR_SUCCESS) null else result
    }

    fun leave() {
        scope.launch { zoom.disconnect(meeting) }
    }

    fun destroy() {
        scope.cancel()
    }
}
