package androidx.fragment.app

/** Shrunk name of androidx.fragment.app.Fragment, as the Kotlin callers use it. */
typealias K_2 = Fragment
