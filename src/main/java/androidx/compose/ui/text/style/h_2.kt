package androidx.compose.ui.text.style

import androidx.compose.ui.text.textAlign

/** Shrunk name of androidx.compose.ui.text.style.TextAlign, built from and compared with its Int value. */
object h_2 {

    /** TextAlign(value) (1 Left, 2 Right, 3 Center, 4 Justify, 5 Start, 6 End). */
    operator fun invoke(value: Int): TextAlign = textAlign(value)

    /** alignment == TextAlign(value). */
    @JvmStatic
    fun a(alignment: TextAlign, value: Int): Boolean = alignment == textAlign(value)
}
