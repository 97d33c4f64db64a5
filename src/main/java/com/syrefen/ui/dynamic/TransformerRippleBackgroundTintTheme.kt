/*
 * Tints a view's background from a theme. The color from v5_2.a becomes the background tint list.
 * The background drawable is then tinted with color.withAlpha(0.3f).
 */
package com.syrefen.ui.dynamic

import android.content.res.ColorStateList
import android.view.View
import androidx.annotation.Keep
import androidx.core.view.ViewCompat
import com.syrefen.Theme
import com.syrefen.withAlpha
import androidx.core.graphics.drawable.DrawableCompat as A5
import com.google.android.gms.internal.mlkit_vision_barcode.v5_2
import kotlin.jvm.functions.Function2

@Keep
class TransformerRippleBackgroundTintTheme : Function2<View, Theme, Unit> {
  override fun invoke(view: View, value: Theme) {
    val color = v5_2.a(view.context, value)
    // ColorStateList.valueOf gives this one color for every state.
    ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color))
    A5.setTint(view.background, color.withAlpha(0.3f))
  }
}
