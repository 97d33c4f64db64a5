package androidx.compose.animation.core

/** Shrunk name of androidx.compose.animation.core.AnimationVector. */
typealias m_2 = AnimationVector
