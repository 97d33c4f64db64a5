/*
 * Pairs a bound MediaPlayerService with the connection that bound it, so the binding can later be
 * released; failures to unbind are logged rather than thrown.
 */
package com.syrefen.mediaviewer.service

import android.content.Context
import logging.Logger

class MediaPlayerBinder(
    val service: MediaPlayerService,
    val connection: MediaServiceConnection
) {
    fun unbind(context: Context) {
        try {
            context.unbindService(connection)
        } catch (error: Throwable) {
            Logger.log("MediaService", 4, "Unable to unbind from service", error)
        }
    }
}
