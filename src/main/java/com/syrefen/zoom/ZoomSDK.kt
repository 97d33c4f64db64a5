/*
 * Extensions on ZoomSDK that read meeting state on the main dispatcher and expose status changes
 * as a cold flow. Collecting meetingStatus registers a listener for as long as the collection
 * runs. The flow completes at once when the SDK is not initialized or has no meeting service.
 */
package com.syrefen.zoom

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.withContext
import us.zoom.sdk.MeetingService
import us.zoom.sdk.MeetingStatus
import us.zoom.sdk.ZoomSDK

internal fun ZoomSDK.meetingStatus(): Flow<MeetingStatus> = callbackFlow {

    val zoomService = meetingService()

    if (initialized() && zoomService != null) {

        val eventReceiver = MeetingListener(this)

        zoomService.addListener(eventReceiver)

        awaitClose {
            zoomService.removeListener(eventReceiver)
        }

    } else {
        close()
    }
}

/**
 * Gives null when no meeting service exists.
 */
internal suspend fun ZoomSDK.getMeetingStatus(): MeetingStatus? =
    withContext(Dispatchers.Main.immediate) { meetingService?.meetingStatus }

private suspend fun ZoomSDK.meetingService(): MeetingService? =
    withContext(Dispatchers.Main.immediate) { meetingService }

private suspend fun ZoomSDK.initialized(): Boolean =
    withContext(Dispatchers.Main.immediate) { isInitialized }
