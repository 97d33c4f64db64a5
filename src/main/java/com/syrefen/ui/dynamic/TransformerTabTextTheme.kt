/*
 * Colors a TextView's text from a theme. The color from v5_2.a is used for the first state set in
 * selectedStates, and color.withAlpha(0.7f) for the second. Both entries come from a single
 * lookup. Views that are not TextViews are ignored.
 */
package com.syrefen.ui.dynamic

import com.syrefen.ui.dynamic.ColorStateLists.selectedStates
import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import com.syrefen.Theme
import com.syrefen.withAlpha
import com.google.android.gms.internal.mlkit_vision_barcode.v5_2
import kotlin.jvm.functions.Function2

@Keep
class TransformerTabTextTheme : Function2<View, Theme, Unit> {
  override fun invoke(view: View, value: Theme) {
    if (view is TextView) {
      val color = v5_2.a(view.context, value)
      view.setTextColor(
        ColorStateList(
          selectedStates,
          intArrayOf(color, color.withAlpha(0.7f))
        )
      )
    }
  }
}
