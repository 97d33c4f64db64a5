/*
 * Tints a TextView's compound drawables using selectedStates. The given color matches the first
 * state set, and a fixed color resource read through ContextServices matches the second. Other
 * views are ignored.
 */
package com.syrefen.ui.dynamic

import com.syrefen.ui.dynamic.ColorStateLists.selectedStates
import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.Keep
import androidx.core.widget.TextViewCompat as CompoundDrawableTints
import compat.ContextServices
import kotlin.jvm.functions.Function2

@Keep
class TransformerCompoundDrawableTintSelectableColor : Function2<View, Int, Unit> {
  override fun invoke(view: View, @ColorInt color: Int) {
    if (view is TextView) {
      // ColorStateList uses the first matching state set, so the order in selectedStates decides
      // which color shows.
      CompoundDrawableTints.setCompoundDrawableTintList(
        view,
        ColorStateList(
          selectedStates,
          intArrayOf(
            color,
            ContextServices.getColor(view.context, 2131099692)
          )
        )
      )
    }
  }
}
