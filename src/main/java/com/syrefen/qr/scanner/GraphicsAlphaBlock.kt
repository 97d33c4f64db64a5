/*
 * Sets a graphics layer's alpha from a float state, reading the state each time the block runs.
 */
package com.syrefen.qr.scanner

import androidx.compose.runtime.State as J0_2
import androidx.compose.ui.graphics.GraphicsLayerScope as U_2

class GraphicsAlphaBlock(val alpha: J0_2<Float>, val variant: Int) : Function1<U_2, Unit> {
  override fun invoke(graphicsLayer: U_2) {
    // Both branches apply alpha.value, so the result is the same for any variant.
    when (variant) {
      // Contact alpha
      0 -> graphicsLayer.alpha = alpha.value
      // Error alpha
      else -> graphicsLayer.alpha = alpha.value
    }
  }
}
