/*
 * Sets a TextView's text colors from selectedStates. The passed color matches the first state set,
 * and a color resolved through S_2.b from the view's context matches the second. Other view types
 * are skipped.
 */
package com.syrefen.ui.dynamic

import com.syrefen.ui.dynamic.ColorStateLists.selectedStates
import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import com.google.android.gms.internal.mlkit_vision_barcode.S_2
import compat.ContextServices
import kotlin.jvm.functions.Function2

@Keep
class TransformerTextColorSelectable : Function2<View, Int, Unit> {
  override fun invoke(view: View, color: Int) {
    if (view is TextView) {
      // Rebuilt on each call, so it replaces any earlier text color.
      view.setTextColor(
        ColorStateList(
          selectedStates,
          intArrayOf(
            color,
            ContextServices.getColor(view.context, S_2.b(view.context, 2130968877))
          )
        )
      )
    }
  }
}
