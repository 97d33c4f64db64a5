package androidx.camera.core.impl

/** Shrunk name of androidx.camera.core.impl.ImageReaderProxy.OnImageAvailableListener. */
typealias Q_2 = ImageReaderProxy.OnImageAvailableListener
