/*
 * Constraint blocks for a track card, chosen by mode. Mode 0 stretches an element across the
 * parent's full width, pins it to the top and gives it a 16:9 height. Any other mode pins the
 * element to the top-end corner with 8 dp margins.
 */
package com.syrefen.tracks.list

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

class TrackConstraints(
    val mode: Int
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        when (mode) {
            0 -> {
                with(scope) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    // Height is derived from width, so a card 320 dp wide gets a cover 180 dp
                    // tall.
                    height = Dimension.ratio("16:9")
                    width = Dimension.fillToConstraints
                }
            }
            else -> {
                with(scope) {
                    top.linkTo(parent.top, margin = 8.dp)
                    end.linkTo(parent.end, margin = 8.dp)
                }
            }
        }
    }

    companion object {
        val cover = TrackConstraints(0)
        val topEnd = TrackConstraints(1)
    }
}
