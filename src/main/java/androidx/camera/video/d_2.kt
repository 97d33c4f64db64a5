package androidx.camera.video

/**
 * Shrunk name of CameraX's Recorder. The merged callbacks that cast to it read its internal
 * surface request, timebase and in-progress recording, which the library keeps to itself.
 */
typealias d_2 = Recorder
