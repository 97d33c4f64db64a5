package androidx.camera.core.impl

/** Shrunk name of androidx.camera.core.impl.Config. */
typealias D_2 = Config
