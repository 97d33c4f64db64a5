/*
 * Places a column's children top to bottom from zero with no gaps, except the last child, which
 * sits flush with the bottom edge.
 */
package com.syrefen.tasks.details.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Stacks the items from the start and pins the last item to the end.
 */
class SpaceBetweenArrangement : Arrangement.Vertical {

    override val spacing: Dp = 0.dp

    override fun Density.arrange(
        totalSize: Int,
        sizes: IntArray,
        outPositions: IntArray
    ) {
        var currentOffset = 0
        sizes.forEachIndexed { index, itemSize ->
            if (index == sizes.count() - 1) {
                // Example: totalSize 100 and sizes [10, 20, 30] give positions 0, 10, 70; a lone
                // item is also the last one, so it sits at the bottom.
                outPositions[index] = totalSize - itemSize
            } else {
                outPositions[index] = currentOffset
                currentOffset += itemSize
            }
        }
    }

}
