/*
 * Routes native and regular key events to optional callbacks and wraps each event in a new
 * KeyEventWrapper; with no callback set, the event is reported unhandled (false).
 */
package ui.keys

import android.view.KeyEvent

import androidx.compose.ui.o_2

class KeyInputNode : KeyEventHandler, o_2() {

    var onKeyEvent: ((KeyEventWrapper) -> Boolean)? = null

    var onNativeKeyEvent: ((KeyEventWrapper) -> Boolean)? = null

    override fun handleNativeKeyEvent(event: KeyEvent): Boolean {
        return onNativeKeyEvent?.invoke(KeyEventWrapper(event)) ?: false
    }

    override fun handleKeyEvent(event: KeyEvent): Boolean {
        return onKeyEvent?.invoke(KeyEventWrapper(event)) ?: false
    }
}
