package androidx.compose.ui

/** Shrunk name of androidx.compose.ui.Modifier, as the callers name its companion. */
object m_2 {

    /** Modifier (the empty modifier, Modifier.Companion). */
    @JvmField
    val u: Modifier = Modifier
}
