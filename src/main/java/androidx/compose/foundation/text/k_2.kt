package androidx.compose.foundation.text

import android.view.KeyEvent

/**
 * Shrunk name of androidx.compose.foundation.text.KeyMapping (internal to Compose): map(event),
 * the command of a key event, as the shrunk build has it (s), the event as the Android KeyEvent
 * that Compose's KeyEvent wraps. The command is Compose's internal KeyCommand, or null.
 */
interface k_2 {
    fun s(event: KeyEvent): Any?
}
