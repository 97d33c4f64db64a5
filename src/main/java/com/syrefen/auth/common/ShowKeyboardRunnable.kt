/*
 * Shows the soft keyboard for a text field, either directly or by first requesting focus. Modes 0
 * and 2 show the keyboard at once: on API 30 and later through the window insets controller, and
 * earlier through InputMethodManager. Other modes request focus and post a follow-up runnable in
 * mode 0 or 2.
 */
package com.syrefen.auth.common

import android.os.Build
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import com.syrefen.widget.TextInputEditText
import compat.ContextServices

class ShowKeyboardRunnable(
    private val view: TextInputEditText,
    private val mode: Int
) : Runnable {

    /**
     * The secondary constructor ignores view1 and targets view2.
     */
    constructor(
        view1: TextInputEditText,
        view2: TextInputEditText,
        mode: Int,
    ) : this(
        view = view2,
        mode = mode,
    )

    override fun run() {
        when (mode) {
            0, 2 -> {
                // The view is already focused and the keyboard needs to be shown.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    view.windowInsetsController?.show(WindowInsets.Type.ime())
                } else {
                    ContextServices.getSystemService(view.context, InputMethodManager::class.java)?.showSoftInput(
                        view,
                        0,
                    )
                }
            }

            1 -> {
                view.requestFocus()
                // Posting moves the showing step to a later pass of the view's message queue
                // instead of running it in the same call as requestFocus.
                view.post(
                    ShowKeyboardRunnable(
                        view = view,
                        mode = 0,
                    )
                )
            }

            else -> {
                // Any mode other than 0, 1 or 2 also focuses first. The posted mode 2 shows the
                // keyboard without posting again, so the chain ends after one step.
                view.requestFocus()
                view.post(
                    ShowKeyboardRunnable(
                        view = view,
                        mode = 2,
                    )
                )
            }
        }
    }

}
