package com.syrefen.zoom

import android.content.Context
import us.zoom.sdk.JoinMeetingOptions

/**
 * Koin registers the meeting screen settings under this name (zoomModule); it is the same class.
 */
typealias ZoomScreen = ZoomSettings

/**
 * How the SDK's meeting screen is shown for a join from the app.
 */
class ZoomSettings(private val context: Context) {

    /**
     * Attendees of an event do not invite others or share their screen; the driving mode is off.
     */
    fun options(): JoinMeetingOptions = JoinMeetingOptions().apply {
        no_invite = true
        no_share = true
        no_driving_mode = true
    }
}
