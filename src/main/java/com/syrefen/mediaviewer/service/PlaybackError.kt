/*
 * Wraps a media3 PlaybackException as a PlaybackListener value; toString prints it as
 * Error(throwable=...).
 */
package com.syrefen.mediaviewer.service

import androidx.media3.common.PlaybackException

data class PlaybackError(val throwable: PlaybackException) : PlaybackListener {
    override fun toString(): String {
        return "Error(throwable=$throwable)"
    }
}
