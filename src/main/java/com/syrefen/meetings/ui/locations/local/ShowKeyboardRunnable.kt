/*
 * Shows the soft keyboard for one view. On API 30 and later it uses the view's window insets
 * controller; earlier it uses InputMethodManager.showSoftInput. The editor view posts it after
 * filling the edit field.
 */
package com.syrefen.meetings.ui.locations.local

import android.view.View
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import androidx.core.content.getSystemService

class ShowKeyboardRunnable(
    private val view: View,
    private val variant: Int,
) : Runnable {

    override fun run() {
        when (variant) {
            0 -> showKeyboard()
            else -> showKeyboard()
        }
    }

    private fun showKeyboard() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            // The safe call skips the request when the controller is null.
            view.windowInsetsController?.show(WindowInsets.Type.ime())
        } else {
            view.context.getSystemService<InputMethodManager>()?.showSoftInput(view, 0)
        }
    }
}
