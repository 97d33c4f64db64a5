/*
 * Checks which app states `ZoomCollector` derives from the SDK's meeting status reports. `states`
 * initialises the SDK and registers a `MeetingListener` that writes every status into a channel,
 * then runs the given join block. It then unregisters the listener, closes the channel and replays
 * the buffered statuses through the collector. Collection happens only after the block has
 * finished.
 */
package com.syrefen.zoom

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import us.zoom.sdk.JoinMeetingOptions
import us.zoom.sdk.JoinMeetingParams
import us.zoom.sdk.MeetingStatus
import us.zoom.sdk.ZoomSDK
import us.zoom.sdk.ZoomSDKInitParams

/**
 * The meeting state the app shows follows the SDK's status reports: connecting, connected, and
 * disconnected again after leaving.
 */
@RunWith(RobolectricTestRunner::class)
class ZoomMeetingStateTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun states(join: () -> Unit): List<ZoomState> = runBlocking {
        val sdk = ZoomSDK.getInstance()
        sdk.initialize(context, null, ZoomSDKInitParams())
        // The channel is unbounded, so every status reported during `join()` is kept, since
        // nothing reads the channel until after the block.
        val statuses = Channel<MeetingStatus>(Channel.UNLIMITED)
        val listener = MeetingListener(statuses)
        sdk.meetingService.addListener(listener)
        join()
        sdk.meetingService.removeListener(listener)
        // Closing the channel lets `consumeAsFlow` finish once the buffer is drained; without it,
        // `collect` would wait forever.
        statuses.close()
        val states = mutableListOf<ZoomState>()
        statuses.consumeAsFlow().collect(ZoomCollector(FlowCollector { states += it }))
        states
    }

    private fun join(name: String) {
        val params = JoinMeetingParams().apply {
            displayName = name
            meetingNo = "123 456 789"
        }
        ZoomSDK.getInstance().meetingService.joinMeetingWithParams(context, params, JoinMeetingOptions())
    }

    @Test
    fun joinAndLeave() {
        val states = states {
            join("Ann")
            ZoomSDK.getInstance().meetingService.leaveCurrentMeeting(false)
        }
        // The expected list ends with Disconnected twice.
        assertEquals(
            listOf(ZoomState.Connecting, ZoomState.Connected, ZoomState.Disconnected, ZoomState.Disconnected),
            states,
        )
    }
}
