/*
 * Holds the media item an overlay plays and the binder to the player service. bind gets the binder
 * from s_2.a, publishes the service on events, then stores it. close saves the playback position
 * for non-live media and then stops the player and its service.
 */
package com.syrefen.mediaviewer.pip

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.media3.exoplayer.v_2
import com.syrefen.app.AppSettings
import com.syrefen.app.BackgroundCoroutineContext
import com.syrefen.mediaviewer.db.MediaPositionsRoomRepository
import com.syrefen.mediaviewer.service.MediaPlayerBinder
import com.syrefen.mediaviewer.service.MediaPlayerService
import com.google.android.gms.internal.mlkit_vision_common.s_2
import kotlinx.coroutines.M_2
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import media.MediaItem

class VideoOverlayViewModel(
    val media: MediaItem,
    internal val settings: AppSettings,
    internal val mediaDatabase: MediaPositionsRoomRepository
) : ViewModel() {
    /**
     * With a replay of one, a collector that subscribes after bind still receives the latest
     * service.
     */
    val events = MutableSharedFlow<MediaPlayerService>(1)

    /**
     * Stays null until bind returns; while it is null, close saves nothing and stops nothing.
     */
    var playerSession: MediaPlayerBinder? = null

    suspend fun bind(context: Context) {
        val session = s_2.a(context)
        // The service is emitted before playerSession is assigned, so a collector can see it while
        // playerSession is still null.
        events.tryEmit(session.service)

        playerSession = session
    }

    fun close() {
        if (!media.isLive) {
            playerSession?.run {
                // Both values are read before the launch, so they reflect the moment close is
                // called and not the time of the write.
                val playerPosition = (service.player as v_2).duration
                val currentPosition = (service.player as v_2).currentPosition

                // The write runs on the background context, so close returns, and the player
                // stops, without waiting for it.
                BackgroundCoroutineContext.instance.launch(M_2.b) {
                    // For example, a 120000 ms duration at 105000 ms leaves 15000 ms, so 0 is
                    // saved; at 90000 ms, 30000 ms remain and 90000 is saved.
                    val position = (if (playerPosition - currentPosition < 20_000) {
                        0L
                    } else {
                        currentPosition
                    }).toInt()

                    val positions = mutableListOf<MsgPositionDbData>()

                    // Each tappable entry gets its own row, and all of them share the same
                    // position.
                    if (media is SpeakerClickableMedia) {
                        media.tappable.forEach {
                            positions.add(
                                MsgPositionDbData(
                                    userId = settings.userId,
                                    mediaId = media.id,
                                    msgId = it.id,
                                    position = position.toInt()
                                )
                            )
                        }
                    }

                    mediaDatabase.saveMediaPosition(
                        MediaPositionDbData(
                            userId = settings.userId,
                            mediaId = media.id,
                            eventId = settings.event.id,
                            position = position
                        ), positions
                    )
                }
            }
        }

        // Runs for live media as well, so closing always stops playback when a session exists.
        playerSession?.run {
            (service.player as v_2).stop()
            service.stopSelf()
        }
    }
}
