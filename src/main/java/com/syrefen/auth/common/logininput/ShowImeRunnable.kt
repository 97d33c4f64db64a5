/*
 * Shows the soft keyboard for a TextInputLayout, optionally focusing it first. The one-argument
 * constructor builds a runnable that only shows the keyboard. The two-argument one focuses the
 * layout and posts a show runnable, so the keyboard request runs after requestFocus has returned.
 */
package com.syrefen.auth.common.logininput

import android.os.Build
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import com.syrefen.widget.TextInputLayout
import d1.b_2

class ShowImeRunnable private constructor(
    private val type: Int,
    private val layout: TextInputLayout
) : Runnable {

    constructor(layout: TextInputLayout) : this(TYPE_SHOW_IME, layout)

    // The first layout is not used; the runnable focuses the second one.
    constructor(source: TextInputLayout, layout: TextInputLayout) : this(TYPE_FOCUS, layout)

    companion object {

        private const val TYPE_SHOW_IME = 0
        private const val TYPE_FOCUS = 1
    }

    override fun run() {
        when (type) {
            // API 30 and newer use the insets controller, while older versions use
            // InputMethodManager; a null controller or manager shows nothing.
            TYPE_SHOW_IME -> when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ->
                    layout.windowInsetsController?.show(WindowInsets.Type.ime())
                else ->
                    b_2.b(layout.context, InputMethodManager::class.java)?.showSoftInput(layout, 0)
            }
            else -> {
                layout.requestFocus()
                layout.post(ShowImeRunnable(layout))
            }
        }
    }
}
