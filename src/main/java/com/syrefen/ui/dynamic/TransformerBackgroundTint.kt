/*
 * Tints a view's background with one color, wrapped by ColorStateList.valueOf so that every view
 * state uses it.
 */
package com.syrefen.ui.dynamic

import android.content.res.ColorStateList
import android.view.View
import androidx.core.view.ViewCompat

object TransformerBackgroundTint : (View, Int) -> Unit {
  override operator fun invoke(view: View, color: Int) {
    ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color))
  }
}
