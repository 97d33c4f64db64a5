package androidx.compose.ui

/**
 * Shrunk name of androidx.compose.ui.Alignment, as the callers name its companion's alignments
 * (the shrunk names follow the companion's declaration order: u TopStart ... G Start,
 * H CenterHorizontally, I End).
 */
object b_2 {

    /** Alignment.TopStart. */
    @JvmField
    val u: Alignment = Alignment.TopStart

    /** Alignment.TopCenter. */
    @JvmField
    val v: Alignment = Alignment.TopCenter

    /** Alignment.Start. */
    @JvmField
    val G: Alignment.Horizontal = Alignment.Start

    /** Alignment.CenterHorizontally. */
    @JvmField
    val H: Alignment.Horizontal = Alignment.CenterHorizontally

    /** Alignment.End. */
    @JvmField
    val I: Alignment.Horizontal = Alignment.End
}
