/*
 * Draws into the DrawScope passed as the only argument: kind picks the horizontal offset, 142dp
 * for kind 0 and 74dp for any other value, and both are shifted 48dp down. The shifted scope,
 * brush, color and a dashed, round-capped 4dp stroke are passed to O_2.k, and Unit is returned.
 */
package com.syrefen.tracks.details.components

import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.j
import androidx.compose.ui.unit.dp
import com.google.android.gms.internal.mlkit_vision_barcode.O_2

class DashedLineDrawer(
  val brush: j,
  val color: Long,
  val kind: Int
) : (Any?) -> Any? {

  override fun invoke(p1: Any?): Any? = when (kind) {
    0 -> {
      (p1 as DrawScope).run {
        // Offsets are converted with the current scope's density on every call. At density 2,
        // 142dp becomes 284px and 48dp becomes 96px.
        translate(142.dp.toPx(), 48.dp.toPx()) {
          O_2.k(
            this,
            brush,
            color,
            0f,
            Stroke(
              width = 4.dp.toPx(),
              cap = StrokeCap.Round,
              pathEffect = PathEffect.dashPathEffect(floatArrayOf(0.01f, 16.dp.toPx()), 0f)
            ),
            52
          )
        }
      }
      Unit
    }

    else -> {
      (p1 as DrawScope).run {
        translate(74.dp.toPx(), 48.dp.toPx()) {
          O_2.k(
            this,
            brush,
            color,
            0f,
            Stroke(
              width = 4.dp.toPx(),
              cap = StrokeCap.Round,
              pathEffect = PathEffect.dashPathEffect(floatArrayOf(0.01f, 16.dp.toPx()), 0f)
            ),
            52
          )
        }
      }
      Unit
    }
  }
}
