/*
 * Wraps an Android KeyEvent, and equality delegates to the wrapped event.
 */
package ui.keys

import android.view.KeyEvent

data class KeyEventWrapper(val nativeKeyEvent: KeyEvent) {

    override fun toString(): String = "KeyEvent(nativeKeyEvent=$nativeKeyEvent)"
}
