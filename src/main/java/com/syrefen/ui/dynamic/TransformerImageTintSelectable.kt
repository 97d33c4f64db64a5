/*
 * Gives an ImageView an image tint from selectedStates. The given color is used for the first
 * state set, and a fixed color resource is used for the second. That resource is read from the
 * view's context on each call.
 */
package com.syrefen.ui.dynamic

import com.syrefen.ui.dynamic.ColorStateLists.selectedStates
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.Keep
import compat.ContextServices
import kotlin.jvm.functions.Function2
import androidx.core.widget.ImageViewCompat as ImageTints

@Keep
class TransformerImageTintSelectable : Function2<View, Int, Unit> {
  override fun invoke(view: View, @ColorInt color: Int) {
    // Any other View type is left untouched.
    if (view is ImageView) {
      ImageTints.setImageTintList(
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
