/*
 * Callable action on an EnterPinLayout. Kind 0 focuses the PIN field and sets up its content
 * receiver. Every other kind hides the soft keyboard.
 */
package com.syrefen.auth.enterpin

import android.os.Build
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import androidx.core.content.getSystemService
import com.syrefen.auth.enterpin.field.EnterPinView

class EnterPinViewAction(
    val view: EnterPinLayout,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        with(view) {
            when(kind) {
                0 -> {
                    (binding.emptyView as EnterPinView).requestFocus()
                    (binding.emptyView as EnterPinView).setupContentReceiver()
                }
                else -> {
                    // Hides the soft keyboard
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // On API 30 and later, the window insets controller hides the IME. If the
                        // controller is null, nothing happens.
                        windowInsetsController?.hide(WindowInsets.Type.ime())
                    } else {
                        // Below API 30, the InputMethodManager hides the keyboard for this view's
                        // window token. A missing service is skipped.
                        context.getSystemService<InputMethodManager>()
                            ?.hideSoftInputFromWindow(windowToken, 0)
                    }
                }
            }
        }
    }
}
