package androidx.camera.video.internal.encoder

/** Shrunk name of CameraX's EncoderImpl (the video encoder whose input-buffer callbacks report errors). */
typealias e_2 = EncoderImpl

/** EncoderImpl.handleEncodeError under its shrunk name: reports an encode error with its type, message and cause. */
fun EncoderImpl.a(error: Int, message: String?, throwable: Throwable?) = handleEncodeError(error, message, throwable)
