/*
 * Connects the overlay's player view to a playback service and shows that service's playback
 * events on the view. It binds the view model, waits for the first service from its events flow
 * and assigns that service's player. It then collects playback events in the view's scope. Ended
 * hides the controller, a cleared event removes the custom error message, errors set a message
 * chosen by testing the throwable, and ready changes nothing.
 */
package com.syrefen.mediaviewer.pip

import android.net.ConnectivityManager
import com.syrefen.mediaviewer.R
import com.syrefen.mediaviewer.service.PlaybackEnded
import com.syrefen.mediaviewer.service.PlaybackError
import com.syrefen.mediaviewer.service.PlaybackReady
import com.syrefen.mediaviewer.service.PlaybackCleared as PlaybackRecovered
import com.syrefen.network.NetworkType
import com.google.android.gms.internal.mlkit_vision_common.r_2
import com.google.android.gms.internal.mlkit_vision_common.x3_2
import compat.ContextServices
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal suspend fun VideoOverlayView.attachPlayer() {

    viewModel.bind(context)

    // Suspends until a service is emitted; only the first emission is used, so a later service is
    // never attached here.
    val service = viewModel.events.first()

    playerView.player = service.player

    // launchIn returns at once, so attachPlayer finishes while collection keeps running until
    // scope is cancelled.
    service.playbackEvents
        .onEach { event ->
            when (event) {
                is PlaybackReady -> Unit
                is PlaybackEnded -> playerView.hideController()
                is PlaybackRecovered -> playerView.setCustomErrorMessage(null)
                is PlaybackError -> {
                    // Tests run in order, so the first match picks the message and an unmatched
                    // throwable falls through to the generic string.
                    when {
                        r_2.a(event.throwable) -> {
                            playerView.setCustomErrorMessage(context.getString(R.string.media_viewer_player_error_drm))
                        }
                        r_2.b(event.throwable) -> {
                            val connectivityManager = ContextServices.getSystemService(context, ConnectivityManager::class.java)
                            val networkType: NetworkType = x3_2.a(connectivityManager)
                            val errorMessage = x3_2.b(networkType, context)
                            playerView.setCustomErrorMessage(errorMessage)
                        }
                        else -> {
                            playerView.setCustomErrorMessage(context.getString(R.string.media_viewer_player_error_generic))
                        }
                    }
                }
            }
        }
        .launchIn(scope)
}
