/*
 * Turns Android's service-binding callbacks into a suspended result. On connect, the service is
 * wrapped in a MediaPlayerBinder and the waiting continuation is resumed with it. If that
 * continuation is cancelled, the binding is undone through the same binder. Disconnection is only
 * logged.
 */
package com.syrefen.mediaviewer.service

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import logging.Logger

class MediaServiceConnection(
    val connectedCallback: CancellableContinuation<MediaPlayerBinder>,
    val context: Context
) : ServiceConnection {
    override fun onServiceConnected(
        name: ComponentName,
        service: IBinder
    ) {
        Logger.debug("MediaService", "Service is connected")

        val connection = MediaPlayerBinder(
            (service as LocalBinder).service,
            this
        )

        // The handler is registered before resuming, so a cancellation that races the connection
        // still unbinds instead of leaking the binding.
        connectedCallback.invokeOnCancellation { connection.unbind(context) }
        // isActive is false once the continuation has been resumed or cancelled, so a repeated
        // connect callback cannot resume it a second time.
        if (connectedCallback.isActive) {
            connectedCallback.resume(connection)
        }
    }

    override fun onServiceDisconnected(name: ComponentName) {
        Logger.debug("MediaService", "Service is disconnected")
    }
}
