package androidx.core.view

/** Shrunk name of androidx.core.view.WindowInsetsCompat. */
typealias M0 = WindowInsetsCompat
