package com.syrefen.mediaviewer.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import androidx.media3.common.VideoSize
import media.MediaItem
import media.MediaService
import kotlinx.coroutines.suspendCancellableCoroutine
import android.app.Notification
import androidx.media3.session.MediaSession
import androidx.media3.ui.PlayerNotificationManager
import com.squareup.picasso.Picasso
import com.syrefen.AppEnvironment
import notification.MediaNotificationManager
import org.koin.android.ext.android.inject

/**
 * Holds the one player of the app's media, so that playback goes on in the background and in the
 * picture-in-picture overlay while screens come and go. Clients bind to it (bindService) and
 * drive the player; it reports the player's state and events.
 */
class MediaPlayerService : Service(), Player.Listener, PlayerNotificationManager.NotificationListener {

    private val binder = LocalBinder(this)

    lateinit var player: ExoPlayer
        private set

    /** Player.STATE_* of the player. */
    val playbackState = MutableStateFlow(Player.STATE_IDLE)

    /** Ready, ended, error and recovery of the playback: the last that happened. */
    val mutablePlaybackState = MutableStateFlow<PlaybackListener>(PlaybackReady)

    val playbackEvents: StateFlow<PlaybackListener> get() = mutablePlaybackState

    /** The player, once it knows the size of its video (its videoSize holds it). */
    val videoSize = MutableStateFlow<Player?>(null)

    /** The item the player holds. */
    var currentMedia: MediaItem? = null

    private var failed = false

    val appEnvironment: AppEnvironment by inject()
    val picasso: Picasso by inject()

    /** The app's media playback, told the state of the item the player holds. */
    private val mediaService: MediaService by inject()

    /** The session of the player, made for the background-playback notification. */
    private val sessionLazy = lazy { MediaSession.Builder(this, player).build() }
    val session: MediaSession get() = sessionLazy.value

    /** The background-playback notification, while the item plays in audio mode. */
    var notification: MediaNotificationManager? = null

    /** The state the notification is built for: the service's own player state. */
    val uiStateHolder: MediaPlayerService get() = this
    val state: Int get() = playbackState.value

    fun player(): ExoPlayer = player

    override fun onCreate() {
        super.onCreate()
        player = ExoPlayer.Builder(this).build()
        player.addListener(this)
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onPlaybackStateChanged(playbackState: Int) {
        this.playbackState.value = playbackState
        (mediaService as? DefaultMediaService)?.currentState?.value = MediaItemState(currentMedia, player.currentMediaItem?.mediaId, playbackState)
        when (playbackState) {
            Player.STATE_READY -> {
                // The first ready state after an error is its recovery.
                mutablePlaybackState.value = if (failed) PlaybackCleared else PlaybackReady
                failed = false
            }
            Player.STATE_ENDED -> mutablePlaybackState.value = PlaybackEnded
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        failed = true
        mutablePlaybackState.value = PlaybackError(error)
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        this.videoSize.value = player
    }

    override fun onNotificationPosted(notificationId: Int, notification: Notification, ongoing: Boolean) {
        // While playing, the service runs in the foreground so that playback goes on in the background.
        if (ongoing) startForeground(notificationId, notification) else stopForeground(STOP_FOREGROUND_DETACH)
    }

    override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
        stopForeground(STOP_FOREGROUND_REMOVE)
    }

    override fun onDestroy() {
        notification?.setPlayer(null)
        if (sessionLazy.isInitialized()) session.release()
        player.removeListener(this)
        player.release()
        super.onDestroy()
    }

    companion object {
        /**
         * Binds [context] to the service; resumes with the binder once connected. Cancelling the
         * caller unbinds.
         */
        suspend fun bindService(context: Context): MediaPlayerBinder = suspendCancellableCoroutine { continuation ->
            val connection = MediaServiceConnection(continuation, context)
            val bound = context.bindService(Intent(context, MediaPlayerService::class.java), connection, Context.BIND_AUTO_CREATE)
            if (!bound) {
                continuation.resumeWithException(IllegalStateException("Unable to bind to the media player service"))
            }
        }
    }
}
