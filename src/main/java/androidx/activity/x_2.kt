package androidx.activity

/** Shrunk name of androidx.activity.OnBackPressedCallback, as the Kotlin callers use it. */
typealias x_2 = OnBackPressedCallback
