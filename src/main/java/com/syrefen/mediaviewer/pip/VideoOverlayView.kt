/*
 * Shows a video player as a floating overlay with open and close buttons, backed by a
 * VideoOverlayViewModel that must be assigned before the view is attached. Attaching sizes the
 * overlay inside a FrameLayout parent, registers a back handler and a user-leave-hint listener,
 * and launches attachPlayer on the main thread. Detaching undoes this: it removes both callbacks,
 * unbinds the player session and cancels the overlay's scope. A drag listener is built once, on
 * the first resize from a non-zero size. Leaving the app moves playback into picture-in-picture.
 */
package com.syrefen.mediaviewer.pip

import android.view.ContextThemeWrapper
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback as F_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.media3.ui.PlayerView
import androidx.room.H_2
import com.syrefen.R
import com.syrefen.createIoScope
import com.syrefen.flow.FlowViewModelStoreOwner
import com.syrefen.mediaviewer.MediaViewerKey
import com.syrefen.mediaviewer.requestPictureInPicture
import com.syrefen.view.addBackPressedHandler
import com.google.android.gms.internal.mlkit_vision_barcode.k5_2
import com.google.android.gms.internal.mlkit_vision_common.Y3_2
import flow.a_2
import flow.o_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The constructor key is both the base context for the dark theme wrapper and the argument passed
 * to openViewer.
 */
class VideoOverlayView(
    key: o_2,
) : ConstraintLayout(
    ContextThemeWrapper(
        key,
        R.style.Theme_Syrefen_Dark
    ), null, 0
), ViewModelStoreOwner {

    /**
     * Kept so the back handler can remove itself and onDetachedFromWindow can remove it too.
     */
    private var backCallback: F_2? = null
    private val storeOwner = FlowViewModelStoreOwner()
    internal val playerView: PlayerView
    /**
     * Cancelled in onDetachedFromWindow, which ends any attachPlayer work still running.
     */
    internal val scope = createIoScope()
    private val closeButton: View
    internal val controlsView: View
    /**
     * The same Runnable instance is passed to add and to remove, so removal matches the registered
     * listener.
     */
    private val userLeaveHintListener = Runnable { enterPictureInPicture() }
    private var dragListener: PipDragListener? = null

    init {
        View.inflate(context, R.layout.view_video_pip, this)
        playerView = requireViewById(R.id.player_view)
        val openButton = requireViewById<ImageView>(R.id.button_view)
        closeButton = requireViewById(R.id.button_close)
        controlsView = requireViewById(R.id.layout_controls)

        setFitsSystemWindows(true)

        (playerView.videoSurfaceView as? SurfaceView)?.setZOrderMediaOverlay(true)

        // The view model is only read when the button is clicked, so the lateinit field may be
        // assigned after construction.
        openButton.setOnClickListener { viewModel.media.openViewer(key) }
        closeButton.setOnClickListener { viewModel.close() }
    }

    override val viewModelStore: ViewModelStore get() = storeOwner.viewModelStore

    /**
     * Must be set before onAttachedToWindow, because the back handler, onDetachedFromWindow and
     * the drag callbacks read it.
     */
    lateinit var viewModel: VideoOverlayViewModel

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        keepScreenOn = true

        // Only a FrameLayout parent gets the width cap; any other parent keeps the existing layout
        // params.
        val parent = parent as? FrameLayout

        if (parent != null) {
            // 60% of the parent's width, capped at the converted size of 300
            val widthPx = if (parent.width * 0.6 > H_2.e(1, 300f).toInt()) {
                H_2.e(1, 300f).toInt()
            } else {
                (parent.width * 0.6).toInt()
            }

            layoutParams = FrameLayout.LayoutParams(widthPx, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        // The handler removes itself before closing, so a later back press is no longer routed to
        // this overlay.
        backCallback = addBackPressedHandler(Y3_2.b(context)) {
            backCallback?.remove()

            viewModel.close()
        }

        Y3_2.b(context).addOnUserLeaveHintListener(userLeaveHintListener)

        // Binding runs in the overlay's scope, so playerSession stays null until bind returns; the
        // player is attached on the main thread.
        scope.launch(Dispatchers.Main) { attachPlayer() }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        keepScreenOn = false
        backCallback?.remove()
        // Unbinds before the scope is cancelled; if bind has not returned yet, playerSession is
        // null and nothing is unbound.
        viewModel.playerSession?.unbind(context)
        scope.coroutineContext.cancel()

        Y3_2.b(context).removeOnUserLeaveHintListener(userLeaveHintListener)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // A zero old size means this is the first layout pass, so no listener is built then; the
        // null check makes the listener one-time.
        if (oldh != 0 && oldw != 0 && dragListener == null) {
            dragListener = PipDragListener(this).apply {
                // A tap goes on to the controls and the player.
                onTap = OverlayActionHandler(this@VideoOverlayView, 1)

                // Flicked off the side, the overlay closes.
                onSettled = {
                    viewModel.close()
                    k5_2.b(context).b()
                }
            }
        }
    }

    /**
     * Runs only when o_2.a(context) holds: it calls clean() on the k5_2 instance, pushes an
     * embedded MediaViewerKey through a_2, then requests picture-in-picture with default params.
     */
    fun enterPictureInPicture() {
        if (com.google.android.gms.internal.mlkit_vision_common.o_2.a(context)) {
            k5_2.b(context).clean()
            a_2.c(context).e(MediaViewerKey(media = viewModel.media, embedded = true))

            Y3_2.b(context).requestPictureInPicture(
                android.app.PictureInPictureParams.Builder().build()
            )
        }
    }
}
