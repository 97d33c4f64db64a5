/*
 * Sets an ImageView's image tint to a ColorStateList. The given color pairs with the first set in
 * enabledStates, and a color resolved through S_2.b from the view's context pairs with the second.
 * Views that are not ImageViews are skipped.
 */
package com.syrefen.ui.dynamic

import com.syrefen.ui.dynamic.ColorStateLists.enabledStates
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.Keep
import com.google.android.gms.internal.mlkit_vision_barcode.S_2
import compat.ContextServices
import kotlin.jvm.functions.Function2
import androidx.core.widget.ImageViewCompat as ImageTints

@Keep
class TransformerImageButtonTint : Function2<View, Int, Unit> {
  override fun invoke(view: View, @ColorInt color: Int) {
    // ImageButton extends ImageView, so it passes this check.
    if (view is ImageView) {
      ImageTints.setImageTintList(
        view,
        ColorStateList(
          enabledStates,
          intArrayOf(
            color,
            ContextServices.getColor(view.context, S_2.b(view.context, 2130968874))
          )
        )
      )
    }
  }
}
