/*
 * Sets a TextView's text to the single color that v5_2.b returns for the given theme and the
 * view's context. Other views are left unchanged.
 */
package com.syrefen.ui.dynamic

import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import com.syrefen.Theme
import com.google.android.gms.internal.mlkit_vision_barcode.v5_2
import kotlin.jvm.functions.Function2

@Keep
class TransformerTextThemeInverted : Function2<View, Theme, Unit> {
  override fun invoke(view: View, value: Theme) {
    if (view is TextView) {
      view.setTextColor(v5_2.b(view.context, value))
    }
  }
}
