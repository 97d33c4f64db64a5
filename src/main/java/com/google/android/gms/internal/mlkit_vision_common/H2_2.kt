package com.google.android.gms.internal.mlkit_vision_common

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.syrefen.tracks.details.TrackStep
import com.syrefen.tracks.details.TrackStepItem

/**
 * Shrunk name of the app's composables of a classic track's steps, called with the composer: the
 * step row and the divider under it. A null modifier is the default one.
 */
object H2_2 {

    /** The divider after a step, in [color] (a Color or its packed Long): material3's HorizontalDivider. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun a(color: Any, modifier: Modifier?, composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = {
            HorizontalDivider(modifier ?: Modifier, color = if (color is Color) color else Color((color as Long).toULong()))
        }
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    /** The row of the [index]-th step; a tap runs [onClick]. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun b(step: TrackStep, index: Int, onClick: () -> Unit, modifier: Modifier?, composer: Composer?, changed: Int) {
        val content: @Composable () -> Unit = { TrackStepItem(step, onClick, modifier ?: Modifier) }
        (content as (Composer?, Int) -> Unit).invoke(composer, 0)
    }
}
