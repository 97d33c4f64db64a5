/*
 * Pairs display text with a style int. Equality and hash use style only, so the text never affects
 * whether two items are equal.
 */
package ui3

import com.minyushov.adapter.f_2

internal class TextItem(val text: CharSequence, val style: Int) : f_2 {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextItem) return false

        if (style != other.style) return false

        return true
    }

    override fun hashCode(): Int {
        return style
    }
}
