/*
 * Ties a viewer for one media item to the shared MediaPlayerService. bind starts and binds the
 * service, mirrors its playback state and player into local StateFlows, and loads the item only
 * when the service holds a different url; otherwise it just resumes playback. pipAllowed and
 * serviceConnection, both set in bind, drive isOverlayEnabled and canShowPip, so both return false
 * before bind completes. The interrupt methods consult the separate media service and the zoom
 * connection. saveProgress stores or clears the resume position that bind reads the next time this
 * url opens.
 */
package com.syrefen.mediaviewer

import analytics.AnalyticsDispatcher

import android.app.Service
import android.content.Intent
import android.media.session.MediaSession
import android.os.Build

import androidx.core.content.ContextCompat
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem as PlayerMediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import notification.MediaDescriptionAdapter as k1

import com.syrefen.app.CurrentEventProvider
import com.syrefen.createMainScope
import com.syrefen.media.MediaState
import com.syrefen.media.MediaType
import com.syrefen.mediaviewer.db.MediaPositionsRoomRepository
import com.syrefen.mediaviewer.service.MediaPlayerBinder
import com.syrefen.mediaviewer.service.MediaPlayerService
import com.syrefen.mediaviewer.service.PlaybackReady
import com.syrefen.zoom.ZoomConfig
import com.syrefen.zoom.ZoomState
import com.google.android.gms.internal.mlkit_vision_barcode.k5_2

import flow.o_2

import kotlin.LazyThreadSafetyMode
import kotlin.math.abs
import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import notification.MediaNotificationManager

import okio.ByteString.Companion.encodeUtf8

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import media.MediaItem
import media.MediaService as MediaPlayback
import com.syrefen.mediaviewer.service.PlaybackListener
import logging.Logger

/**
 * View model for a media viewer. Binds the shared player service to this one media item and
 * decides whether picture-in-picture and interrupting other streams apply to it.
 *
 * @property clock A value clock
 * @property media A media to be shown
 * @property positionRepository A position repository
 */
class MediaViewerModel(
    val context: o_2,
    val media: MediaItem,
    private val mediaService: MediaPlayback,
    private val clock: CurrentEventProvider,
    private val positionRepository: MediaPositionsRoomRepository,
    val analytics: AnalyticsDispatcher,
) : KoinComponent {

    /**
     * Koin resolves this on the first read of zoomLazy.value. Synchronized initialization means
     * concurrent first reads share one instance.
     */
    val zoomLazy = inject<ZoomConfig>(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    /**
     * This stays null until bind finishes, and canShowPip treats null as not playing.
     */
    var serviceConnection: MediaPlayerBinder? = null
    var pipAllowed = false

    /**
     * Holds the Player itself rather than a size, and readers take videoSize from it. It is set
     * from the service's videoSize flow and again at the end of bind.
     */
    val videoSizeFlow = MutableStateFlow<Player?>(value = null)
    val serviceStateFlow = MutableStateFlow<PlaybackListener>(value = PlaybackReady)
    val interruptingFlow = MutableStateFlow(value = false)
    /**
     * The collectors that bind launches run in this scope.
     */
    val scope = createMainScope()

    suspend fun bind() {
        // Only video items can allow picture-in-picture, and only when the extra check on context
        // also returns true.
        pipAllowed = media.type == MediaType.Video &&
                com.google.android.gms.internal.mlkit_vision_common.o_2.a(context)
        k5_2.b(context).b()
        // The service is started as well as bound, so its lifetime is not tied only to this
        // binding.
        context.startService(Intent(context, MediaPlayerService::class.java))
        val binder = MediaPlayerService.bindService(context)

        binder.service.apply {
            // Each bind call launches these two collectors again, so binding one model twice
            // yields two pairs writing the same flows.
            mutablePlaybackState.onEach { serviceStateFlow.value = it }.launchIn(scope)
            videoSize.onEach {
                videoSizeFlow.value = it
            }.launchIn(scope)
            // Looked up for the current event and url before the url check, but used only when a
            // new item is loaded. Null means no saved position.
            val position = positionRepository.get(clock.currentEventId(), media.url)

            /**
             * If different media should be played
             */
            if (currentMedia?.url != media.url) {
                // The shared state is reset before switching items, so observers do not read the
                // previous item's state for the new one.
                mutablePlaybackState.value = PlaybackReady
                currentMedia = media

                // The media id is the hex MD5 of the url: 32 hex characters, identical for
                // identical urls.
                player().also {
                    // Build the media item.
                    val mediaItem = PlayerMediaItem.Builder()
                        .setMediaId(media.url.encodeUtf8().md5().hex())
                        .setUri(media.url)
                        .setTag(media)
                        .setMediaMetadata(
                            MediaMetadata.Builder()
                                .setTitle(media.title)
                                .build()
                        )
                        .build()

                    // Set the media item.
                    it.setMediaItem(mediaItem)
                }

                // Prepare the player.
                player().prepare()

                // Start playing as soon as the player is ready.
                player().playWhenReady = true

                // A saved position is applied only outside audio mode; audio-mode items are never
                // seeked here.
                if (!media.audioMode && position != null) {
                    player().seekTo(position)
                }
                // The service listens to the player's events
                player().addListener(this@apply)

                // The when covers Video and Audio. The second argument, true, lets the player
                // manage audio focus.
                player().setAudioAttributes(
                    AudioAttributes.Builder()
                        .setContentType(
                            when (media.type) {
                                MediaType.Video -> C.AUDIO_CONTENT_TYPE_MOVIE
                                MediaType.Audio -> C.AUDIO_CONTENT_TYPE_MUSIC
                            },
                        )
                        .build(),
                    true,
                )

                // Update the notification
                if (media.audioMode) {
                    // Detaches any previous notification from the player before a new manager
                    // replaces it.
                    notification?.setPlayer(null)

                    val notificationManager = MediaNotificationManager(
                        this@apply,
                        k1(this@apply, appEnvironment, picasso, media),
                        this@apply,
                    )
                    val color = ContextCompat.getColor(this@apply, R.color.c_web_default_dark)
                    // Each notification setting below is compared before writing, and invalidate
                    // runs only when a value actually changes.
                    if (notificationManager.color != color) {
                        notificationManager.color = color
                        notificationManager.invalidate()
                    }
                    // The framework MediaSession.Token of the service's session.
                    val token: MediaSession.Token = session.platformToken
                    if (notificationManager.mediaSessionToken != token) {
                        notificationManager.mediaSessionToken = token
                        notificationManager.invalidate()
                    }
                    val uiState = uiStateHolder.state
                    if (notificationManager.smallIconResourceId != R.drawable.ic_notification_mono) {
                        notificationManager.smallIconResourceId = R.drawable.ic_notification_mono
                        notificationManager.invalidate()
                    }
                    if (notificationManager.useNextAction) {
                        notificationManager.useNextAction = false
                        notificationManager.invalidate()
                    }
                    if (notificationManager.usePreviousAction) {
                        notificationManager.usePreviousAction = false
                        notificationManager.invalidate()
                    }
                    if (notificationManager.useFastForwardAction) {
                        notificationManager.useFastForwardAction = false
                        notificationManager.invalidate()
                    }
                    if (notificationManager.useRewindAction) {
                        notificationManager.useRewindAction = false
                        notificationManager.invalidate()
                    }
                    // The player is attached only after every setting is in place, and the manager
                    // is then kept on the service as its notification.
                    notificationManager.setPlayer(player())
                    notification = notificationManager
                } else {
                    // Outside audio mode the foreground notification is removed. The int-flag
                    // overload needs API 24, and older versions use the boolean form.
                    if (Build.VERSION.SDK_INT >= 24) {
                        stopForeground(Service.STOP_FOREGROUND_REMOVE)
                    } else {
                        stopForeground(true)
                    }
                    notification?.setPlayer(null)
                    notification = null
                }
            } else {
                // Update the player state
                player().prepare()

                // Start playing as soon as the player is ready.
                player().playWhenReady = true
            }
            // Publishes the player even if videoSize has not emitted, so canShowPip can read its
            // size right after bind.
            videoSizeFlow.value = player()
        }
        // Assigned last, so canShowPip keeps returning false until all of the setup above has run.
        serviceConnection = binder
    }

    /**
     * The player goes on in the overlay once the viewer closes only where it may go on in
     * picture-in-picture.
     */
    fun isOverlayEnabled(): Boolean = pipAllowed

    /**
     * True only when pip is allowed, the bound player is playing and both video dimensions are
     * positive. For example, a 0x0 size before the first frame gives false.
     */
    fun canShowPip(): Boolean =
        pipAllowed && serviceConnection?.service?.player()?.isPlaying == true &&
                videoSizeFlow.value?.videoSize?.let { size ->
                    size.width > 0 && size.height > 0
                } == true

    /**
     * Closes the other media only when it is a different item. Zoom is disconnected in any state
     * but Disconnected, and first() suspends until the state flow emits.
     */
    suspend fun interruptOtherStream() {
        if (!mediaService.matchesMediaId(media)) {
            mediaService.closeCurrentMedia(context)
        }
        if (zoomLazy.value.state().first() != ZoomState.Disconnected) {
            zoomLazy.value.disconnect(context)
        }
    }

    /**
     * Audio-mode items and the already-loaded item never count as interrupting. Otherwise other
     * media in READY or BUFFERING, or zoom in any state but Disconnected, does.
     * filterNotNull().first() suspends until a non-null media state arrives.
     */
    suspend fun isInterruptingOtherStream(): Boolean {
        if (media.audioMode) return false
        if (mediaService.matchesMediaId(media)) return false
        if (mediaService.mediaState.filterNotNull().first() in arrayOf(
                MediaState.READY,
                MediaState.BUFFERING,
            )
        ) {
            return true
        }
        if (zoomLazy.value.state().first() != ZoomState.Disconnected) {
            return true
        }
        return false
    }

    @OptIn(DelicateCoroutinesApi::class)
    fun saveProgress(duration: Long, position: Long) {
        // Runs on GlobalScope, so the write is not cancelled with the viewer's scope. runCatching
        // turns any failure into a log entry instead of an exception.
        GlobalScope.launch {
            runCatching {
                val timestamp = clock.currentEventId()
                // Within 5000 ms of either end of the duration, the entry is deleted so the item
                // restarts next time. For example, duration 60000 and position 56000 differ by
                // 4000, so the entry is deleted, while position 50000 is saved.
                if (abs(duration - position) <= 5.seconds.inWholeMilliseconds)
                    positionRepository.delete(timestamp, media.url)
                else
                    positionRepository.save(timestamp, media.url, position)
            }.onFailure {
                Logger.log("MediaViewer", 2, "Unable to save media position for $media", it)
            }
        }
    }
}
