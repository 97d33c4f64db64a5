/*
 * Tints a view's background by theme. Theme ordinals 0 and 1 each map to a color resource, and any
 * higher ordinal throws. An existing background is mutated and tinted, and a missing one becomes a
 * plain ColorDrawable.
 */
package com.syrefen.ui.dynamic

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.Keep
import com.syrefen.Theme
import androidx.core.graphics.drawable.DrawableCompat as A5
import compat.ContextServices
import kotlin.jvm.functions.Function2

@Keep
class TransformerTransparentViewBackgroundTintTheme : Function2<View, Theme, Unit> {
  override fun invoke(view: View, value: Theme) {
    val color = ContextServices.getColor(
      view.context,
      when (value.ordinal) {
        0 -> 2131100565
        1 -> 2131099742
        else -> throw NoWhenBranchMatchedException()
      }
    )
    // mutate stops the tint from reaching other views that share this drawable's state.
    view.background =
      (view.background?.mutate()?.also { A5.setTint(it, color) } ?: ColorDrawable(color))
  }
}
