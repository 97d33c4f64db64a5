package androidx.compose.runtime

/** Shrunk name of androidx.compose.runtime.Composer (the composer of the composition, ComposerImpl). */
typealias m_2 = Composer
