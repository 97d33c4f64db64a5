package androidx.compose.foundation.layout

/** Shrunk name of androidx.compose.foundation.layout.Arrangement (c is its third member, Top). */
object h_2 {

    /** Arrangement.Top. */
    @JvmField
    val c: Arrangement.Vertical = Arrangement.Top
}
