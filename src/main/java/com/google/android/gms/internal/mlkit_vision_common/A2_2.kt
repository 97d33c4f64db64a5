package com.google.android.gms.internal.mlkit_vision_common

import androidx.compose.foundation.ScrollState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Shrunk name of the app's edge under a scrolling column: a line while more lies below. */
object A2_2 {

    @Composable
    @JvmStatic
    fun a(scrollState: ScrollState, modifier: Modifier?) {
        if (scrollState.canScrollForward) {
            HorizontalDivider(modifier ?: Modifier)
        }
    }
}
