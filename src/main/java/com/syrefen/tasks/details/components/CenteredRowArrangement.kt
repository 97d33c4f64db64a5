package com.syrefen.tasks.details.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

/**
 * Stacks every item after the first at the end of the available space and centers
 * the first item in the space that is left before them.
 */
class CenteredRowArrangement : Arrangement.Vertical {

    override val spacing: Dp = 0.dp

    override fun Density.arrange(
        totalSize: Int,
        sizes: IntArray,
        outPositions: IntArray
    ) {
        // Everything except the first item is stacked at the end. An empty sizes array gives 0 and
        // the loop does nothing. Example: totalSize 1000, sizes [200, 100, 50] puts the trailing
        // items at 850 and 950.
        val width = sizes.sum() - (sizes.getOrNull(0) ?: 0)
        var currentOffset: Float = (totalSize - width).toFloat()
        sizes.forEachIndexed { index, itemSize ->
            if (index == 0) {
                // The first item is centered in the space before the trailing items. In the
                // example above, (850 - 200) / 2 = 325.
                outPositions[index] = ((totalSize - width) - sizes[index]).toFloat().div(2).roundToInt()
            } else {
                outPositions[index] = currentOffset.roundToInt()
                currentOffset += itemSize
            }
        }
    }
}
