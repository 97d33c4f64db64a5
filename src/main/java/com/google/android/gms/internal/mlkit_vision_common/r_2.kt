package com.google.android.gms.internal.mlkit_vision_common

import androidx.media3.common.PlaybackException
import androidx.media3.datasource.HttpDataSource

/** Shrunk name of the media viewer's checks of a playback error (media3 PlaybackException). */
object r_2 {

    /** The media cannot be opened without rights: a DRM error, or an HTTP 401 or 403. */
    @JvmStatic
    fun a(error: PlaybackException?): Boolean {
        if (error == null) return false
        if (error.errorCode in 6000 until 7000) return true
        val cause = error.cause
        return cause is HttpDataSource.InvalidResponseCodeException && (cause.responseCode == 401 || cause.responseCode == 403)
    }

    /** The media could not be loaded over the network (connection failed or timed out). */
    @JvmStatic
    fun b(error: PlaybackException?): Boolean =
        error != null && (error.errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED ||
            error.errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT)
}
