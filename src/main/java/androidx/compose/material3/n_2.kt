package androidx.compose.material3

/** Shrunk name of androidx.compose.material3.ColorScheme. */
typealias n_2 = ColorScheme
