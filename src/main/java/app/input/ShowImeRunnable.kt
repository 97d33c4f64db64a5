/*
 * Shows the soft keyboard for a PIN field. Kind 1 defers the keyboard request by posting a kind 0
 * runnable to the view's queue, so it runs on a later pass after the focus request.
 */
package app.input

import android.os.Build
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import com.syrefen.auth.enterpin.field.PinEditText
import content.SystemServices

internal class ShowImeRunnable : Runnable {

    private val kind: Int
    private val view: PinEditText

    constructor(view: PinEditText) {
        kind = 0
        this.view = view
    }

    // Focuses the field, then posts the runnable that shows the keyboard.
    constructor(text: PinEditText, view: PinEditText) {
        kind = 1
        this.view = view
    }

    override fun run() {
        when (kind) {

            0 -> {

                // API 30 and later use the insets controller, and older versions ask
                // InputMethodManager. Either call is skipped if the controller or service is null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    view.windowInsetsController?.show(WindowInsets.Type.ime())
                } else {
                    SystemServices.getSystemService(view.context, InputMethodManager::class.java)?.showSoftInput(view, 0)
                }
            }

            else -> {

                view.requestFocus()
                view.post(ShowImeRunnable(view))
            }
        }
    }
}
