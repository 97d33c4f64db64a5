package com.syrefen.zoom

import android.content.Context
import com.syrefen.ZoomKeys
import com.syrefen.app.Preferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import us.zoom.sdk.JoinMeetingOptions
import us.zoom.sdk.JoinMeetingParams
import us.zoom.sdk.MeetingError
import us.zoom.sdk.MeetingStatus
import us.zoom.sdk.ZoomSDK
import us.zoom.sdk.ZoomSDKInitParams
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The app's side of the Zoom SDK: starts the SDK with the app's keys, joins and leaves meetings and
 * tells the meeting state.
 */
class ZoomConfig(
    private val context: Context,
    private val keys: ZoomKeys,
    private val getZoomUser: GetZoomUserUseCase,
    val leaveHandler: MeetingLeaveHandler,
    private val preferences: Preferences,
) {

    private val sdk: ZoomSDK get() = ZoomSDK.getInstance()

    /**
     * The current state first, then every change; a state equal to the previous one is skipped.
     * The SDK is started first: an SDK that is not started reports no changes.
     */
    fun state(): Flow<ZoomState> = flow {
        initialize()
        val statuses = flow<MeetingStatus?> {
            emit(sdk.getMeetingStatus())
            emitAll(sdk.meetingStatus())
        }
        statuses.collect(ZoomMapper(this))
    }.distinctUntilChanged()

    /** The name to join with: the one given at registration, or none. */
    fun userName(): String? = getZoomUser()

    /**
     * Starts the SDK once; true when it is ready.
     */
    suspend fun initialize(): Boolean = withContext(Dispatchers.Main.immediate) {
        if (sdk.isInitialized) return@withContext true
        suspendCancellableCoroutine { continuation ->
            val params = ZoomSDKInitParams().apply {
                jwtToken = keys.jwtToken
                domain = "zoom.us"
            }
            sdk.initialize(context, { errorCode, _ -> continuation.resume(errorCode == 0) }, params)
        }
    }

    /**
     * Joins a meeting with the parameters [configure] fills in; returns the SDK's MeetingError code.
     */
    suspend fun join(
        options: JoinMeetingOptions,
        configure: (JoinMeetingParams, JoinMeetingOptions) -> Unit,
    ): Int {
        if (!initialize()) return MeetingError.MEETING_ERROR_INVALID_ARGUMENTS
        return withContext(Dispatchers.Main.immediate) {
            val params = JoinMeetingParams()
            configure(params, options)
            sdk.meetingService.joinMeetingWithParams(context, params, options)
        }
    }

    /**
     * Leaves the current meeting (not ending it for the others). [reason] is who asked for it.
     */
    suspend fun disconnect(reason: Any?) = withContext(Dispatchers.Main.immediate) {
        leaveHandler.leave()
        sdk.meetingService?.leaveCurrentMeeting(false)
    }
}
