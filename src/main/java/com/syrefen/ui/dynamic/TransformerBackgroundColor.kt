/*
 * Sets a view's background to one plain color when invoked.
 */
package com.syrefen.ui.dynamic

import android.view.View

object TransformerBackgroundColor : (View, Int) -> Unit {
  override operator fun invoke(view: View, color: Int) {
    view.setBackgroundColor(color)
  }
}
