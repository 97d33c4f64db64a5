/*
 * Each class stores the arguments of one dashboard card and renders it from a composable invoke:
 * TrackCardLambda passes them to TrackCard, and ProgressCard passes them to K2_2.a.
 */
package com.syrefen.tracks.dashboard

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.android.gms.internal.mlkit_vision_common.K2_2

/**
 * Recomposes a track card of the dashboard block.
 */
internal class TrackCardLambda(
    private val name: String,
    private val coverImageUrl: String,
    private val rowIndex: Int,
    private val columnIndex: Int,
    private val onClick: () -> Unit,
    private val isFeatured: Boolean,
    private val isSelected: Boolean,
    private val modifier: Modifier,
) {
    @Composable
    operator fun invoke() {
        // Arguments are reordered to the callee's order: row and column first, then modifier, name
        // and image, click handler and the two flags.
        TrackCard(rowIndex, columnIndex, modifier, name, coverImageUrl, onClick, isFeatured, isSelected)
    }
}

/**
 * Recomposes a progress card with an image.
 */
internal class ProgressCard(
    private val imageUrl: String,
    private val name: String,
    private val rowIndex: Int,
    private val columnIndex: Int,
    private val isFeatured: Boolean,
    private val isSelected: Boolean,
    private val modifier: Modifier,
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Here the image URL comes before the name, unlike in the TrackCard call.
        K2_2.a(rowIndex, columnIndex, modifier, imageUrl, name, onClick, isFeatured, isSelected)
    }
}
