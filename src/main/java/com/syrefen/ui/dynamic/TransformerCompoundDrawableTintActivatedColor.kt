/*
 * Tints a TextView's compound drawables with a ColorStateList built for activatedStates. The given
 * color pairs with the first state set, and a color resolved through S_2.b from the view's context
 * pairs with the second. Any view that is not a TextView is left unchanged.
 */
package com.syrefen.ui.dynamic

import com.syrefen.ui.dynamic.ColorStateLists.activatedStates
import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.Keep
import androidx.core.widget.TextViewCompat as CompoundDrawableTints
import com.google.android.gms.internal.mlkit_vision_barcode.S_2
import compat.ContextServices
import kotlin.jvm.functions.Function2

@Keep
class TransformerCompoundDrawableTintActivatedColor : Function2<View, Int, Unit> {
  override fun invoke(view: View, @ColorInt color: Int) {
    if (view is TextView) {
      // A new list is built on each call, so it replaces any tint set before.
      CompoundDrawableTints.setCompoundDrawableTintList(
        view,
        ColorStateList(
          activatedStates,
          intArrayOf(
            color,
            ContextServices.getColor(view.context, S_2.b(view.context, 2130968909))
          )
        )
      )
    }
  }
}
