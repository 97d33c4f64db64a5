package androidx.compose.foundation.lazy

/** Shrunk name of androidx.compose.foundation.lazy.LazyItemScope. */
typealias b_2 = LazyItemScope
