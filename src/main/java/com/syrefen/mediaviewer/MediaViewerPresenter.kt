/*
 * Drives a media viewer screen: observe either asks the user before interrupting another active
 * stream or goes straight to updateView, which fills in the title, audio label and cover and then
 * starts playback. startPlayback first tries to leave the other stream, then binds the model, and
 * only after a successful bind subscribes to three model flows in the presenter's main scope.
 * Those flows push the player, the playing state and service states into the view, where errors
 * become an inline message, a hidden player or a dialog. The view field must be set beforehand, or
 * updateView does nothing.
 */
package com.syrefen.mediaviewer

import android.net.ConnectivityManager
import android.view.ContextThemeWrapper
import android.view.View
import androidx.core.content.getSystemService
import androidx.media3.common.PlaybackException
import androidx.media3.datasource.DataSourceException
import androidx.media3.exoplayer.ExoPlaybackException
import com.google.android.material.dialog.MaterialAlertDialogBuilder as DialogView
import com.syrefen.media.MediaType
import com.syrefen.mediaviewer.service.NoContentException
import com.syrefen.mediaviewer.service.PlaybackCleared
import com.syrefen.mediaviewer.service.PlaybackEnded
import com.syrefen.mediaviewer.service.PlaybackError
import com.syrefen.mediaviewer.service.PlaybackReady
import com.google.android.gms.internal.mlkit_vision_common.r_2
import com.google.android.gms.internal.mlkit_vision_common.x3_2
import com.syrefen.createMainScope
import flow.o_2
import logging.Logger
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

internal class MediaViewerPresenter(
    val navigator: o_2,
    val model: MediaViewerModel,
) : ViewerPresenter, KoinComponent {

    /**
     * Read by updateView; while it is null, updateView returns without touching the screen or
     * starting playback.
     */
    var view: MediaViewerView? = null

    // Each presenter gets its own scope, created here, for playback work; it updates the view, so
    // it runs on the main thread.
    val scope = createMainScope()

    fun updateView() {
        val view = view ?: return

        val media = model.media

        view.setTitle(media.title)

        val type = media.type

        view.setAudioLabelVisible(type == MediaType.Audio)

        val cover = media.cover

        // A cover counts only when it is non-null and non-empty; otherwise audio falls back to a
        // bundled background drawable and any other type hides the cover, so a video with cover ""
        // ends with coverImage GONE.
        if (cover != null && cover.length != 0) {
            view.setCover(cover)
        } else if (type == MediaType.Audio) {
            view.setCover(R.drawable.img_mediaviewerbkgoverlay)
        } else {
            view.coverImage.setVisibility(View.GONE)
        }

        // Playback starts only after the static fields are set, and again on each updateView call,
        // including the one from the dialog's continue button.
        startPlayback(view, type)
    }

    fun observe(view: ViewerModel) {
        scope.launch {
            // Confirmation is asked only when the model reports that another stream would be
            // interrupted; since the positive button runs updateView, playback waits for the
            // user's choice.
            if (model.isInterruptingOtherStream()) {
                val context = (view as MediaViewerView).context
                // A theme override of 0 keeps the theme supplied by the wrapped context.
                DialogView(ContextThemeWrapper(context, R.style.AlertDialogEx), 0).apply {
                    setTitle(R.string.mediaviewer_active_stream_title)
                    setMessage(R.string.mediaviewer_active_stream_message)
                    setPositiveButton(R.string.mediaviewer_active_stream_continue) { _, _ -> updateView() }
                    setNegativeButton(R.string.mediaviewer_active_stream_cancel, NavigateBackListener(this, 1))
                    create().show()
                }
            } else {
                updateView()
            }
        }
    }

    fun startPlayback(view: ViewerModel, mediaType: MediaType) {
        scope.launch {
            // Failing to leave the other stream is only logged and playback still goes on;
            // cancellation is rethrown so the coroutine still ends when the scope is cancelled.
            try {
                model.interruptOtherStream()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Logger.log("MediaViewer", 4, "Unable to leave active stream", e)
            }

            // A bind failure shows the general error dialog and ends the coroutine before any flow
            // is collected.
            try {
                model.bind()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Logger.log("MediaViewer", 4, "Unable to start playback", e)
                (view as MediaViewerView).showErrorDialog(navigator.getString(R.string.common_error_general))
                return@launch
            }

            // Each collector is launched in the presenter's scope, so it runs until that scope is
            // cancelled rather than ending with this coroutine; null values are skipped here.
            model.videoSizeFlow
                .filterNotNull()
                .onEach { player -> (view as MediaViewerView).setPlayer(player) }
                .launchIn(scope)

            model.interruptingFlow
                .onEach { isInterrupted -> (view as MediaViewerView).setIsPlaying(isInterrupted) }
                .launchIn(scope)

            model.serviceStateFlow
                .onEach { serviceState ->
                    when (serviceState) {
                        is PlaybackReady -> Unit

                        is PlaybackEnded -> {
                            // Smart-casts view so the rest of this branch can use MediaViewerView
                            // members directly.
                            view as MediaViewerView

                            // Controls and toolbar are hidden at the end; the cover is hidden only
                            // for video, so audio keeps its cover or background.
                            view.playerView.hideController()
                            view.toolbar.setVisibility(View.GONE)
                            if (mediaType == MediaType.Video) {
                                view.coverImage.setVisibility(View.GONE)
                            }
                        }

                        is PlaybackCleared -> {
                            view as MediaViewerView

                            // Clearing removes any inline error message set by an earlier
                            // PlaybackError.
                            view.playerView.setCustomErrorMessage(null)
                        }

                        is PlaybackError -> {
                            view as MediaViewerView

                            Logger.log("MediaViewer", 4, "Playback error", serviceState.throwable)

                            val ex = serviceState.throwable
                            // Matches only one cause chain, ExoPlaybackException,
                            // DataSourceException, IOException, ExecutionException, then
                            // NoContentException, and only for live media; any other chain falls
                            // through to the later checks.
                            if (ex is ExoPlaybackException &&
                                ex.cause is DataSourceException
                            ) {
                                if (ex.cause?.cause is IOException &&
                                    ex.cause?.cause?.cause is ExecutionException &&
                                    ex.cause?.cause?.cause?.cause is NoContentException &&
                                    model.media.isLive
                                ) {
                                    // Live media without content
                                    view.titleView.setVisibility(View.VISIBLE)
                                    // Instead of an error, the title stays visible, the player
                                    // leaves the layout and the toolbar returns.
                                    view.playerView.setVisibility(View.GONE)
                                    view.toolbar.setVisibility(View.VISIBLE)
                                    return@onEach
                                }
                            }

                            // The checks run in order and the first match handles the error, so
                            // the access dialog takes precedence over the inline message.
                            if (r_2.a(ex)) {
                                view.showErrorDialog(navigator.getString(R.string.viewer_error_no_access))
                                return@onEach
                            }

                            if (r_2.b(ex)) {
                                // The ConnectivityManager is looked up through navigator and may
                                // be null; the resulting text is shown inside the player view
                                // rather than as a dialog.
                                val connectivityManager = navigator.getSystemService<ConnectivityManager>()

                                view.playerView.setCustomErrorMessage(
                                    x3_2.b(x3_2.a(connectivityManager), navigator)
                                )
                                return@onEach
                            }

                            // Any error not matched above gets the general error dialog.
                            view.showErrorDialog(navigator.getString(R.string.common_error_general))
                        }
                    }
                }
                .launchIn(scope)
        }
    }
}
