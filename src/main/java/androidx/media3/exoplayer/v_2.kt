package androidx.media3.exoplayer

/** Shrunk name of androidx.media3.exoplayer.ExoPlayer, as the Kotlin callers use it. */
typealias v_2 = ExoPlayer
