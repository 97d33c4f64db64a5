package androidx.compose.animation.core

/** Shrunk name of androidx.compose.animation.core.FloatAnimationSpec. */
typealias x_2 = FloatAnimationSpec
