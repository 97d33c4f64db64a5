/*
 * Handles the keyboard's Done action on the details input field by scrolling back to the top,
 * clearing the field's focus and hiding the soft keyboard.
 */
package com.syrefen.meetings.ui.details

import android.os.Build
import android.view.KeyEvent
import android.view.WindowInsets
import android.view.inputmethod.EditorInfo.IME_ACTION_DONE
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import d1.b_2

class DetailsEditorActionListener(private val screen: MeetingDetailsView) : TextView.OnEditorActionListener {

    override fun onEditorAction(
        view: TextView?,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        // Only IME_ACTION_DONE is consumed, and returning false lets other actions take their
        // default handling.
        val handled = actionId == IME_ACTION_DONE

        if (handled) {
            with(screen.binding) {
                scrollView.scrollTo(0, 0)
                inputField.clearFocus()

                // Hide the soft keyboard
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // API 30 and above use the window insets controller, and older versions use
                    // InputMethodManager with the field's window token.
                    inputField.windowInsetsController?.hide(WindowInsets.Type.ime())
                } else {
                    b_2.b(inputField.context, InputMethodManager::class.java)
                        ?.hideSoftInputFromWindow(inputField.windowToken, 0)
                }
            }
        }

        return handled
    }
}
