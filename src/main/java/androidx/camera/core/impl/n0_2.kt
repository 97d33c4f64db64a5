package androidx.camera.core.impl

/** Shrunk name of androidx.camera.core.impl.SessionConfig.Builder (CameraControlInternal.addZslConfig's argument). */
typealias n0_2 = SessionConfig.Builder
