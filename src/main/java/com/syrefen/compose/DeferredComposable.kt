/*
 * Stores the arguments for a composable call and, when invoked, makes one of two calls selected by
 * mode.
 */
package com.syrefen.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrefen.tracks.details.TrackStep
import com.google.android.gms.internal.mlkit_vision_common.I2_2

internal class DeferredComposable(
    private val mode: Int,
    private val receiver: Any,
    private val stepIndex: Int,
    private val stepCount: Int,
    private val onClick: () -> Unit,
    private val extra: Any,
) {

    @Composable
    operator fun invoke() {
        // Mode 0 expects a TabBarItems receiver and a composable lambda in extra; any other mode
        // expects a TrackStep and a Modifier, and a receiver of the wrong type throws
        // ClassCastException.
        when (mode) {
            0 -> (receiver as TabBarItems).tabItem(
                stepIndex,
                onClick,
                extra as (@Composable () -> Unit),
            )

            else -> I2_2.c(
                receiver as TrackStep,
                stepIndex,
                stepCount,
                onClick,
                extra as Modifier,
            )
        }
    }
}
