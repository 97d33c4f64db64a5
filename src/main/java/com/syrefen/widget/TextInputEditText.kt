/*
 * Edit text that lets a caller intercept autofill: a handler set in onAutofill can consume the
 * value by returning true, or else default autofill runs.
 */
package com.syrefen.widget

import android.content.Context
import android.util.AttributeSet
import android.view.autofill.AutofillValue

class TextInputEditText(context: Context, set: AttributeSet?) : com.google.android.material.textfield.TextInputEditText(
  context,
  set,
  // Default style attribute
  2130969091
) {
  var onAutofill: ((TextInputEditText, AutofillValue) -> Boolean)? = null

  override fun autofill(value: AutofillValue) {
    if (onAutofill?.invoke(this, value) == true) return
    super.autofill(value)
  }
}
