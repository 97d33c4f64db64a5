package androidx.compose.foundation.text

import androidx.compose.ui.input.key.Key

/**
 * Shrunk name of androidx.compose.foundation.text.MappedKeys (internal to Compose): the keys its
 * key mappings test, each the public Key of the same key code.
 */
object q_2 {
    /** MappedKeys.H. */
    val c: Key = Key.H

    /** MappedKeys.Backslash. */
    val h: Key = Key.Backslash

    /** MappedKeys.DirectionLeft. */
    val i: Key = Key.DirectionLeft

    /** MappedKeys.DirectionRight. */
    val j: Key = Key.DirectionRight

    /** MappedKeys.DirectionUp. */
    val k: Key = Key.DirectionUp

    /** MappedKeys.DirectionDown. */
    val l: Key = Key.DirectionDown

    /** MappedKeys.MoveHome. */
    val o: Key = Key.MoveHome

    /** MappedKeys.MoveEnd. */
    val p: Key = Key.MoveEnd

    /** MappedKeys.Backspace. */
    val s: Key = Key.Backspace

    /** MappedKeys.Delete. */
    val t: Key = Key.Delete
}
