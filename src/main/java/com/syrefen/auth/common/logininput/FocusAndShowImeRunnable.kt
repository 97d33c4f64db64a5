/*
 * Focuses a text field and then shows the soft keyboard for it, splitting the work into two
 * runnables so the keyboard request is posted to the field's queue and runs after requestFocus has
 * returned. Each focus code posts the show code one below it, so code 3 (SECOND_FOCUS) posts code
 * 2 (SECOND_SHOW_IME). Any unknown code posts FOURTH_SHOW_IME, so every path ends in the same
 * keyboard request.
 */
package com.syrefen.auth.common.logininput

import android.os.Build
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import com.google.android.material.textfield.TextInputEditText
import d1.b_2

class FocusAndShowImeRunnable(
    private val input: TextInputEditText,
    private val type: Int
) : Runnable {

    // The first input is not used; the runnable works on the second one.
    constructor(source: TextInputEditText, input: TextInputEditText, type: Int) : this(input, type)

    companion object {

        private const val FIRST_SHOW_IME = 0
        private const val FIRST_FOCUS = 1
        private const val SECOND_SHOW_IME = 2
        private const val SECOND_FOCUS = 3
        private const val THIRD_SHOW_IME = 4
        private const val THIRD_FOCUS = 5
        private const val FOURTH_SHOW_IME = 6
    }

    override fun run() {
        when (type) {
            FIRST_FOCUS, SECOND_FOCUS, THIRD_FOCUS -> {
                input.requestFocus()
                input.post(FocusAndShowImeRunnable(input, type - 1))
            }
            // API 30 and newer ask the field's insets controller, while older versions go through
            // InputMethodManager with no flags; a null controller or manager means no keyboard is
            // shown.
            FIRST_SHOW_IME, SECOND_SHOW_IME, THIRD_SHOW_IME, FOURTH_SHOW_IME -> when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ->
                    input.windowInsetsController?.show(WindowInsets.Type.ime())
                else ->
                    b_2.b(input.context, InputMethodManager::class.java)?.showSoftInput(input, 0)
            }
            else -> {
                input.requestFocus()
                input.post(FocusAndShowImeRunnable(input, FOURTH_SHOW_IME))
            }
        }
    }
}

/** Focuses the field, then shows the soft keyboard for it. */
fun TextInputEditText.requestFocusAndShowIme() = FocusAndShowImeRunnable(this, 1).run()
