package androidx.camera.core.impl

/** Shrunk name of androidx.camera.core.impl.DeferrableSurface (a capture session's configured surfaces). */
typealias G_2 = DeferrableSurface
