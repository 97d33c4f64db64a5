package androidx.core.view

/** Shrunk name of androidx.core.view.MenuProvider. */
typealias s_2 = MenuProvider
