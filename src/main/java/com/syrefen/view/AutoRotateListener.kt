package com.syrefen.view

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.provider.Settings
import android.view.OrientationEventListener
import androidx.activity.ComponentActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlin.math.abs

class AutoRotateListener(activity: ComponentActivity) : OrientationEventListener(activity) {
    var wasLandscape = false
    var wasPortrait = false
    val activity: ComponentActivity
    val orientationFlow: MutableStateFlow<Int>
    val orientationState: StateFlow<Int>

    /**
     * Read fresh on every check. A missing setting counts as off.
     */
    val isAutoRotateEnabled: Boolean
        get() = Settings.System.getInt(activity.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1

    override fun onOrientationChanged(rotation: Int) {
        if (rotation == -1) { // flat table
            return
        }
        // Each posture matches within 9 degrees of its angle, e.g. 95 is right landscape and 100
        // matches nothing.
        if (abs(rotation) < 10 || abs(rotation - 360) < 10) { // portrait
            if (!wasPortrait) {
                // The orientation is requested and published only while system auto-rotate is on,
                // but the opposite flag is cleared either way.
                if (isAutoRotateEnabled) {
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    orientationFlow.value = Configuration.ORIENTATION_PORTRAIT
                }
                wasLandscape = false
            }
        } else if (abs(rotation - 90) < 10) { // right landscape
            if (!wasLandscape) {
                if (isAutoRotateEnabled) {
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    orientationFlow.value = Configuration.ORIENTATION_LANDSCAPE
                }
                wasPortrait = false
            }
        } else if (abs(rotation - 180) < 10) { // portrait invert
            if (!wasPortrait) {
                if (isAutoRotateEnabled) {
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                    orientationFlow.value = Configuration.ORIENTATION_PORTRAIT
                }
                wasLandscape = false
            }
        } else if (abs(rotation - 270) < 10) { // left landscape
            if (!wasLandscape) {
                if (isAutoRotateEnabled) {
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    orientationFlow.value = Configuration.ORIENTATION_LANDSCAPE
                }
                wasPortrait = false
            }
        }
    }

    init {
        this.activity = activity
        orientationFlow = MutableStateFlow(1)
        orientationState = orientationFlow.asStateFlow()
    }
}
