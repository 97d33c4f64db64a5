package com.google.android.gms.internal.mlkit_vision_common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.syrefen.tracks.details.TrackStep
import com.syrefen.tracks.details.TrackStepItem

/**
 * Shrunk name of the app's composables of a track step's item, called with the composer or as a
 * composable: each draws the step's row (TrackStepItem). A null modifier is the default one.
 */
object I2_2 {

    /** The item of [step]; a tap runs [onClick]. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun b(step: TrackStep, onClick: () -> Unit, modifier: Modifier?, composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = { TrackStepItem(step, onClick, modifier ?: Modifier) }
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    /** The game item of the [index]-th of [total] steps; a tap runs [onClick]. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun c(step: TrackStep, index: Int, total: Int, onClick: Function<Unit>, modifier: Modifier?, composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = { c(step, index, total, onClick as () -> Unit, modifier) }
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    /** The same game item, called as a composable. */
    @Composable
    @JvmName("cContent")
    fun c(step: TrackStep, index: Int, total: Int, onClick: () -> Unit, modifier: Modifier?) {
        TrackStepItem(step, onClick, modifier ?: Modifier)
    }
}
