/*
 * Hosts a full-screen media player that inflates its layout, attaches a media3 Player to a
 * PlayerView and a PlayerHolder, and reflects the holder's playing and buffering flows in the
 * loading indicator and in the picture-in-picture actions. The host calls onResume, which logs
 * analytics, attaches the presenter and starts observing the activity lifecycle. It later calls
 * onExit, which undoes all of that and decides whether playback continues in an overlay. While the
 * view is registered, the activity's start, stop, resume and pause callbacks add and remove
 * picture-in-picture listeners and pause or resume video. AutoRotateListener's orientation state
 * drives the fullscreen icon and the window mode, and touch input is passed to swipeHelper.
 */
package com.syrefen.mediaviewer

import C1.g_2
import androidx.media3.common.Player.Listener as b0_2
import androidx.media3.common.Player as d0_2
import androidx.media3.common.Player as h_2
import androidx.media3.common.VideoSize as x0_2
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Icon
import android.os.Build
import android.util.Log
import android.util.Rational
import android.view.ContextThemeWrapper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.activity.trackPipAnimationHintView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.PictureInPictureModeChangedInfo
import androidx.core.util.Consumer
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.media3.exoplayer.v_2
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.k1
import com.syrefen.flow.FlowLifecycleOwner
import com.syrefen.flow.FlowNavigator
import com.syrefen.mediaviewer.pip.PipVideoView
import com.syrefen.mediaviewer.pip.PipViewModel
import com.syrefen.toolbar.Toolbar
import com.syrefen.ui.schedule.endless.sessions.SessionsBottomSheet
import com.syrefen.ui.widget.loadImageSimple
import com.syrefen.view.AutoRotateListener
import com.syrefen.widget.TextView
import com.google.android.gms.internal.mlkit_vision_barcode.k5_2
import com.google.android.gms.internal.mlkit_vision_common.J4_2
import com.google.android.gms.internal.mlkit_vision_common.Y3_2
import flow.o_2
import com.syrefen.App
import kotlinx.coroutines.D_2
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import android.util.Log as DebugLog
import media.ChannelMediaSource
import media.ContentMediaSource
import media.OtherMediaSource
import media.StreamMediaSource
import org.koin.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import player.PlayerHolder
import window.WindowModeController

internal class MediaViewerView(context: o_2) : ConstraintLayout(
    ContextThemeWrapper(context, R.style.MediaViewerTheme), null, 0), ViewerModel,
    LifecycleObserver, FlowNavigator, LifecycleOwner, b0_2, DefaultLifecycleObserver {

    /**
     * Supplies the lifecycle behind lifecycleScope, so the flows collected in init run on this
     * registry rather than on the activity's lifecycle.
     */
    private val lifecycleRegistry = FlowLifecycleOwner()

    override val lifecycle: Lifecycle get() = lifecycleRegistry.lifecycle

    /**
     * Must be assigned before onResume, onExit or any activity lifecycle callback runs, because
     * each of them reads it and casts it to MediaViewerPresenter.
     */
    lateinit var presenter: ViewerPresenter

    /**
     * Dismissed on exit, and dismissed and cleared when the picture-in-picture button is hidden.
     */
    private var overlayDialog: SessionsBottomSheet? = null

    private val activity: ComponentActivity = Y3_2.b(context)
    private val windowController = WindowModeController(activity.window)
    /**
     * A single Rect is reused on every changed layout, so no list or rect is allocated per pass.
     */
    private val systemGestureRects = listOf(Rect())
    private val orientationHelper = AutoRotateListener(activity)

    /**
     * Kotlin runs property initializers and init blocks in source order, so the layout must be
     * inflated here, before the requireViewById properties below look up their views.
     */
    init {
        setBackgroundColor(Color.BLACK)
        View.inflate(getContext(), R.layout.view_media_viewer, this)
    }

    val toolbar: Toolbar = requireViewById(R.id.toolbar)
    val playerView: PlayerView = requireViewById(R.id.mediaviewer_playerview)

    private val controlsContainer: View = requireViewById(R.id.mediaviewer_controls)
    private val contentArea: View = requireViewById(R.id.mediaviewer_content_area)

    private val fullscreenButton: ImageView = requireViewById(R.id.mediaviewer_fullscreen)
    private val audioLabel: View = requireViewById(R.id.mediaviewer_audio_label)
    val coverImage: ImageView = requireViewById(R.id.mediaviewer_cover)
    private val topBar: View = requireViewById(R.id.mediaviewer_top_bar)
    private val bottomBar: View = requireViewById(R.id.mediaviewer_bottom_bar)
    private val progressContainer: View = requireViewById(R.id.exo_progress_container)
    private val pictureInPictureButton: ImageView = requireViewById(R.id.exo_pip_button)
    val titleView: TextView = requireViewById(R.id.mediaviewer_title)
    private val loadingIndicator: View = requireViewById(R.id.exo_loading)

    /**
     * Looked up with findViewById, so it is null when the layout has no such view, which is why
     * toggleContentVisibility uses a safe call.
     */
    private val errorView = findViewById<View>(R.id.mediaviewer_video_error)

    private val playerHolder = PlayerHolder(context)
    private val swipeHelper = k1(playerView, this)

    /**
     * When the user leaves the activity while it is started, this reuses the button's click
     * handler, which enters picture-in-picture only if the same o_2.a check passes.
     */
    private val userLeaveHintListener = Runnable { pictureInPictureButton.performClick() }
    /**
     * In picture-in-picture the toolbar and the player controller are hidden; leaving the mode
     * shows both again.
     */
    private val pictureInPictureListener = Consumer<PictureInPictureModeChangedInfo> { info ->
        val inPictureInPicture = info.isInPictureInPictureMode
        toolbar.visibility = if (inPictureInPicture) View.GONE else View.VISIBLE
        playerView.useController = !inPictureInPicture
    }

    init {
        if (com.google.android.gms.internal.mlkit_vision_common.o_2.a(context)) {
            // Sets the initial picture-in-picture play or pause action from the holder's current
            // value, before the flow collector below reports any change.
            lifecycleScope.launch {
                setIsPlaying(playerHolder.isPlaying.value)
            }
        }
        orientationHelper.orientationState
            .onEach { updateFullscreenIcon() }
            .launchIn(lifecycleScope)
        // Only the toolbar takes the system bar insets, with its bottom padding kept at zero, and
        // the insets are returned unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            toolbar.setPadding(systemBars.left, systemBars.top, systemBars.right, 0)
            insets
        }
        updateFullscreenIcon()
        // The toolbar shows and hides together with the player's controller.
        playerView.setControllerVisibilityListener(
            PlayerView.ControllerVisibilityListener { visibility -> toolbar.visibility = visibility }
        )
        // Acts as a toggle: in landscape it locks the activity to portrait, otherwise to
        // landscape, which replaces the SENSOR orientation that onResume may have requested.
        fullscreenButton.setOnClickListener {
            activity.requestedOrientation =
                if (orientationHelper.orientationState.value == Configuration.ORIENTATION_LANDSCAPE) {
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
        }
        // Swiping the player away closes the viewer
        swipeHelper.y = { activity.onBackPressedDispatcher.onBackPressed() }
        // Each change replaces the picture-in-picture action so that it always offers the opposite
        // of the current state.
        playerHolder.isPlaying
            .onEach { isPlaying -> setIsPlaying(isPlaying) }
            .launchIn(lifecycleScope)
        playerHolder.isBuffering
            .onEach { isBuffering -> loadingIndicator.visibility = if (isBuffering) View.VISIBLE else View.GONE }
            .launchIn(lifecycleScope)
        pictureInPictureButton.setOnClickListener {
            if (com.google.android.gms.internal.mlkit_vision_common.o_2.a(context)) {
                activity.enterPictureInPictureMode(PictureInPictureParams.Builder().build())
            }
        }
    }

    override fun setAudioLabelVisible(isVisible: Boolean) {
        audioLabel.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
    /**
     * The exclusion rect runs across the full width, from the content area's top down to the
     * bottom edge, so system back gestures do not take swipes made over the player. It is
     * recomputed only when the layout actually changed.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            systemGestureRects[0].set(
                left,
                contentArea.top,
                right,
                bottom
            )
            // System gesture exclusion rects exist only from API 29 (Q).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ViewCompat.setSystemGestureExclusionRects(this, systemGestureRects)
            }
        }
    }

    /**
     * The aspect ratio is the raw width over height, so a 1920x1080 video gives Rational(1920,
     * 1080). The platform throws for ratios outside its allowed range, so failures are logged
     * instead of crashing playback.
     */
    override fun onVideoSizeChanged(videoSize: x0_2) {
        if (com.google.android.gms.internal.mlkit_vision_common.o_2.a(context)) {
            try {
                activity.setPictureInPictureParams(
                    PictureInPictureParams.Builder()
                        .setAspectRatio(Rational(videoSize.width, videoSize.height))
                        .build()
                )
            } catch (e: Throwable) {
                DebugLog.e(
                    "MediaViewer",
                    "Unable to update aspect ratio of picture in picture window: ${e.message}"
                )
            }
        }
    }

    /**
     * The view's listener is removed from the previous player before the swap, so the old player
     * stops sending video size callbacks here.
     */
    override fun setPlayer(player: d0_2) {
        playerView.player?.removeListener(this)
        playerView.player = player
        playerView.player?.addListener(this)
        playerHolder.player = player
        player.addListener(playerHolder.playerListener)
    }

    /**
     * Remote covers fill the view with a center crop over a transparent background.
     */
    override fun setCover(coverUrl: String) {
        coverImage.setBackgroundColor(Color.TRANSPARENT)
        coverImage.scaleType = ImageView.ScaleType.CENTER_CROP
        coverImage.loadImageSimple(coverUrl)
    }

    /**
     * Resource covers are shown centered and unscaled on white. A null result from J4_2.a throws
     * IllegalArgumentException rather than leaving the previous image.
     */
    override fun setCover(drawableResId: Int) {
        coverImage.setBackgroundColor(Color.WHITE)
        coverImage.scaleType = ImageView.ScaleType.CENTER
        val cover = J4_2.a(context, drawableResId)
            ?: throw IllegalArgumentException("Unable to find drawable resource")
        coverImage.setImageDrawable(cover)
    }

    override fun setTitle(title: String?) {
        toolbar.title = title
    }

    /**
     * Builds one broadcast RemoteAction that shows the opposite of the current state, pause while
     * playing and play while paused. It replaces the activity's picture-in-picture action list on
     * every call. FLAG_IMMUTABLE is required for PendingIntents on newer Android versions, and
     * FLAG_UPDATE_CURRENT reuses an existing matching intent.
     */
    override fun setIsPlaying(isPlaying: Boolean) {
        if (com.google.android.gms.internal.mlkit_vision_common.o_2.a(context)) {
            val action = if (isPlaying) {
                RemoteAction(
                    Icon.createWithResource(context, R.drawable.ic_pause),
                    context.getString(R.string.mediaviewer_playback_pause),
                    context.getString(R.string.mediaviewer_playback_pause),
                    PendingIntent.getBroadcast(context, 0,
                        Intent("MediaService.PAUSE"), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                )
            } else {
                RemoteAction(
                    Icon.createWithResource(context, R.drawable.ic_play_arrow),
                    context.getString(R.string.mediaviewer_playback_play),
                    context.getString(R.string.mediaviewer_playback_play),
                    PendingIntent.getBroadcast(context, 0,
                        Intent("MediaService.PLAY"), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                )
            }
            activity.setPictureInPictureParams(
                PictureInPictureParams.Builder()
                    .setActions(listOf(action))
                    .build()
            )
        }
    }

    override fun onAttach() = Unit
    override fun onDetach() = Unit

    /**
     * Shows a one-button message dialog whose OK button only dismisses it; a null text gives a
     * dialog with no message.
     */
    fun showErrorDialog(text: String?) {
        com.google.android.material.dialog.MaterialAlertDialogBuilder(ContextThemeWrapper(context, R.style.WhiteDialog), 0).apply {
            setMessage(text)
            setPositiveButton(R.string.ok) { _, _ -> }
            create().show()
        }
    }

    /**
     * Asks swipeHelper.x, cast to g_2, whether to take over the gesture. An
     * IllegalArgumentException from it is logged and treated as false, so child views keep
     * receiving the touch stream.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean = try {
        (swipeHelper.x as g_2).shouldInterceptTouchEvent(event)
    } catch (e: IllegalArgumentException) {
        Log.e(
            "SwipeHelper",
            "Illegal argument exception mostly caused by error in drag helper simular with https://issuetracker.google.com/issues/36931456",
            e
        )
        false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        swipeHelper.P(event)

        return true
    }

    /**
     * While continueSettling(true) reports more motion, another frame is requested, which calls
     * computeScroll again until settling ends.
     */
    override fun computeScroll() {
        if ((swipeHelper.x as g_2).continueSettling(true)) {
            (swipeHelper.v as ViewGroup).postInvalidateOnAnimation()
        }
    }

    /**
     * Landscape gives the exit icon and fullscreen window mode. Any other orientation value,
     * including undefined, gives the expand icon and restores the window.
     */
    private fun updateFullscreenIcon() {
        when (orientationHelper.orientationState.value) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                fullscreenButton.setImageResource(R.drawable.exo_ic_fullscreen_exit)
                windowController.applyFullscreenMode()
            }
            else -> {
                fullscreenButton.setImageResource(R.drawable.exo_ic_fullscreen_expand)
                windowController.restoreMode()
            }
        }
    }

    /**
     * Each source type logs its own analytics event. Streams log streamId instead of mediaId.
     * The host calls onResume when the screen appears (onEnter when it has gone), so the viewer
     * sets up here, as the image viewer does.
     */
    override fun onResume() {
        // Fails with ClassCastException if presenter is a different ViewerPresenter
        // implementation.
        val presenter = this.presenter as MediaViewerPresenter
        with(presenter.model) {
            val source = media.source
            val mediaId = media.mediaId
            val mediaName = media.title
            val analyticsLogger = analytics
            when (source) {
                is ChannelMediaSource -> {
                    analyticsLogger.logEvent(
                        mapOf("media_id" to mediaId, "media_name" to mediaName),
                        "Course: Play video"
                    )
                }
                is ContentMediaSource -> {
                    analyticsLogger.logEvent(
                        mapOf("media_id" to mediaId, "media_name" to mediaName, "catalog_id" to source.catalogId),
                        "Catalog: Play video"
                    )
                }

                is StreamMediaSource -> {
                    analyticsLogger.logEvent(
                        mapOf(
                            "stream_id" to media.streamId,
                            "stream_name" to mediaName,
                        ),
                        "Broadcasts: Play stream"
                    )
                }

                is OtherMediaSource -> {
                    // do not log anything
                }
            }
        }
        presenter.view = this
        // Observation runs in the presenter's own scope, so it continues until that scope's
        // context is passed to D_2.k in onExit.
        presenter.scope.launch {
            presenter.observe(this@MediaViewerView)
        }

        // Adding the observer makes the lifecycle replay onStart and onResume when the activity is
        // already resumed, so listeners and playback are set up immediately.
        activity.lifecycle.addObserver(this)
        with(orientationHelper) {
            // Free sensor rotation is requested only when the system auto-rotate setting allows
            // it; otherwise the current requested orientation is kept.
            if (this.isAutoRotateEnabled) {
                this.activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            }
            if (canDetectOrientation()) {
                enable()
            }
        }
    }

    @OptIn(KoinInternalApi::class)
    override fun onExit() {
        // Detaches the player from the view and the holder first, so neither receives callbacks
        // from a player that is about to be stopped.
        playerView.onPause()
        playerView.useController = false
        playerView.player?.removeListener(this)
        playerView.player = null
        overlayDialog?.dismiss()
        playerHolder.player?.removeListener(playerHolder.playerListener)
        playerHolder.player = null
        // Resets the holder's flow to false so that anything still collecting it sees playback as
        // stopped.
        playerHolder.isPlaying.value = false

        val presenter = this.presenter as MediaViewerPresenter
        presenter.view = null
        val model = presenter.model
        D_2.k(model.scope.coroutineContext)
        val connection = model.serviceConnection
        if (connection != null) {
            val media = model.media
            val service = connection.service
            if (!media.audioMode) {
                // Position and duration are read before the connection is unbound and the player
                // stopped. Saving runs in App.scope so that it outlives the viewer's scopes.
                val position = (service.player() as v_2).currentPosition
                val duration = (service.player() as v_2).duration
                App.scope.launch {
                    model.saveProgress(duration, position)
                }
            }
            // Audio keeps playing in the background while the viewer is closed
            val keepPlaying = media.audioMode && (service.player() as h_2).isPlaying
            val currentConnection = model.serviceConnection
            val modelContext = model.context
            // The service is always unbound, but the player and the service are stopped only when
            // audio is not left playing.
            if (currentConnection != null) {
                currentConnection.unbind(modelContext)
                if (!keepPlaying) {
                    val currentService = currentConnection.service
                    (currentService.player() as v_2).stop()
                    currentService.stopSelf()
                }
            }
            // Playback moves to a floating overlay only for audio that is still playing and only
            // when the model allows overlays.
            if (keepPlaying && model.isOverlayEnabled()) {
                val overlayHost = k5_2.b(modelContext)
                val pipView = PipVideoView(modelContext)
                // Zero-size layout params leave the overlay's real size to PipVideoView itself.
                pipView.layoutParams = FrameLayout.LayoutParams(0, 0)
                val viewModelStore = pipView.viewModelStore
                // Resolves PipViewModel by hand with the view's own ViewModelStore, its default
                // creation extras when it has them, and the view's Koin root scope, falling back
                // to the global one. The current media is passed as the parameter.
                val extras = if ((pipView as Any) is HasDefaultViewModelProviderFactory) {
                    (pipView as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras
                } else {
                    CreationExtras.Empty
                }
                val scope = if ((pipView as Any) is KoinComponent) {
                    (pipView as KoinComponent).getKoin().scopeRegistry.rootScope
                } else {
                    GlobalContext.get().scopeRegistry.rootScope
                }
                pipView.viewModel = resolveViewModel(
                    PipViewModel::class,
                    viewModelStore,
                    null,
                    extras,
                    null,
                    scope,
                    { parametersOf(media) }
                )
                val currentOverlay = overlayHost.currentOverlay()
                // Swaps out any other overlay. Its ViewModelStore is cleared on removal so that
                // its view models are released and not left behind.
                if (pipView != currentOverlay) {
                    val container = overlayHost.container
                    if (currentOverlay != null) {
                        container.removeView(currentOverlay)
                        if (currentOverlay is ViewModelStoreOwner) {
                            currentOverlay.viewModelStore.clear()
                        }
                    }
                    pipView.tag = "overlay.video"
                    container.addView(pipView)
                }
            }
        }
        // Handled last, after the overlay is set up, because that setup still reads the
        // presenter's model.
        D_2.k(presenter.scope.coroutineContext)

        // Stops lifecycle callbacks before the orientation reset, so a later activity resume
        // neither restarts playback nor re-registers listeners.
        activity.lifecycle.removeObserver(this)
        windowController.restoreMode()
        orientationHelper.disable()
        orientationHelper.activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Resets the stored orientation to portrait along with the requested orientation, so the
        // next viewer does not start from a stale landscape value.
        orientationHelper.orientationFlow.value = Configuration.ORIENTATION_PORTRAIT
    }

    override fun onRemove() {
        playerView.player?.removeListener(this)
    }

    override fun onEnter() = Unit

    override fun onPause() = Unit

    /**
     * Called on activity resume while this view is registered: video playback resumes and controls
     * come back. Audio is not touched because it never paused.
     */
    override fun onResume(owner: LifecycleOwner) {
        playerView.onResume()

        val model = (presenter as MediaViewerPresenter).model
        val connection = model.serviceConnection
        if (connection != null && !model.media.audioMode) {
            (connection.service.player() as h_2).play()
        }
        playerView.useController = true
    }

    /**
     * Only video is paused when the activity pauses; audio keeps playing.
     */
    override fun onPause(owner: LifecycleOwner) {
        val model = (presenter as MediaViewerPresenter).model
        val connection = model.serviceConnection
        if (connection != null && !model.media.audioMode) {
            (connection.service.player() as h_2).pause()
        }

        playerView.onPause()
    }

    /**
     * Paired with onStop: both picture-in-picture listeners are active only while the activity is
     * started, and the screen stays awake only during that time.
     */
    override fun onStart(owner: LifecycleOwner) {
        keepScreenOn = true
        activity.addOnPictureInPictureModeChangedListener(pictureInPictureListener)
        activity.addOnUserLeaveHintListener(userLeaveHintListener)
        // don't forget to remove listeners
    }

    override fun onStop(owner: LifecycleOwner) {
        keepScreenOn = false
        activity.removeOnPictureInPictureModeChangedListener(pictureInPictureListener)
        activity.removeOnUserLeaveHintListener(userLeaveHintListener)
    }

    override suspend fun prepare(): Any? = Unit

    /**
     * One flag shows or hides the content area, progress bar, loading indicator and error view
     * together.
     */
    fun toggleContentVisibility(
        params: Boolean
    ) {
        contentArea.visibility = if (params) View.VISIBLE else View.GONE
        progressContainer.visibility = if (params) View.VISIBLE else View.GONE
        loadingIndicator.visibility = if (params) View.VISIBLE else View.GONE
        errorView?.visibility = if (params) View.VISIBLE else View.GONE
    }

    /**
     * The argument is ignored; the icon is always derived from the current orientation state.
     */
    fun refreshFullscreenIcon(params: Int) {
        updateFullscreenIcon()
    }

    /**
     * Hiding the button also dismisses and drops any overlay dialog; showing it leaves the dialog
     * field untouched.
     */
    fun togglePipButton(params: Boolean) {
        if (!params) {
            overlayDialog?.dismiss()
            overlayDialog = null
        }
        pictureInPictureButton.visibility = if (params) View.VISIBLE else View.GONE
    }

    /**
     * Keeps the top bar's bounds as the picture-in-picture source hint while suspended.
     */
    suspend fun trackPipAnimationHint(): Unit {
        // The call suspends while it tracks the view, so it runs inside a coroutine whose
        // cancellation ends the tracking.
        activity.trackPipAnimationHintView(topBar)
    }
}
