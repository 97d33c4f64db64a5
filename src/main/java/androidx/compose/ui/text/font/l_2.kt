package androidx.compose.ui.text.font

/**
 * Shrunk name of androidx.compose.ui.text.font.FontWeight, as the callers name its companion's
 * weights (the theme's AppTypography read z Normal, A Medium, B SemiBold; C is the next, Bold).
 */
object l_2 {

    /** FontWeight.Medium. */
    @JvmField
    val A: FontWeight = FontWeight.Medium

    /** FontWeight.SemiBold. */
    @JvmField
    val B: FontWeight = FontWeight.SemiBold

    /** FontWeight.Bold. */
    @JvmField
    val C: FontWeight = FontWeight.Bold
}
