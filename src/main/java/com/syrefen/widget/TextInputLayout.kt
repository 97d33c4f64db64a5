/*
 * Material text input layout that drops the error icon, registers a helper for attached edit texts
 * and ignores repeated identical errors.
 */
package com.syrefen.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import textinput.TextInputHelper

class TextInputLayout(context: Context, set: AttributeSet?) : com.google.android.material.textfield.TextInputLayout(
  context,
  set,
  // Default style attribute
  2130970016
) {

  var editTextFocusListener: View.OnFocusChangeListener? = null
  var defaultFocusListener: View.OnFocusChangeListener? = null

  init {
    errorIconDrawable = null
    addOnEditTextAttachedListener(TextInputHelper(this))
  }

  override fun setError(error: CharSequence?) {
    // An equal error returns early, so setting the same message again does nothing.
    if (getError() != error) {
      isErrorEnabled = false
      super.setError(error)
    }
  }
}
