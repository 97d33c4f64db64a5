/*
 * Handles the keyboard Done action for one of two layouts, chosen by kind. Kind 0 treats the
 * layout as a PIN entry view and publishes the entered PIN to its events. Any other kind treats it
 * as an events search view and hides the soft keyboard. Returning true reports the action as
 * consumed, and other action IDs return false so default handling still runs.
 */
package app.input

import android.os.Build
import android.view.KeyEvent
import android.view.WindowInsets
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrefen.auth.enterpin.field.EnterPinView
import com.syrefen.multievent.ui.search.EventsSearchView
import content.SystemServices

internal class ImeActionListener(private val layout: ConstraintLayout, private val kind: Int) : TextView.OnEditorActionListener {

    /**
     * The cast inside each branch throws ClassCastException if layout is not the type that kind
     * expects.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?) = when (kind) {

        0 -> {

            if (EditorInfo.IME_ACTION_DONE == actionId) {

                (layout as EnterPinView).let { pinLayout ->

                    pinLayout.events.publish(pinLayout.readPin())
                }

                true

            } else {

                false
            }
        }

        else -> {

            if (EditorInfo.IME_ACTION_DONE == actionId) {

                (layout as EventsSearchView).let { view ->

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // API 30 and later go through the insets controller, and hiding is skipped
                        // when no controller is returned.
                        view.windowInsetsController?.hide(WindowInsets.Type.ime())
                    } else {
                        SystemServices.getSystemService(view.context, InputMethodManager::class.java)?.hideSoftInputFromWindow(view.windowToken, 0)
                    }
                }

                true

            } else {

                false
            }
        }
    }
}
