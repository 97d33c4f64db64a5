/*
 * Implements one Consumer whose behaviour is picked by an integer kind fixed at construction. Each
 * accepted value goes to a single branch, which casts both the value and the stored target to the
 * types that branch expects. The branches cover offset updates for presenters, surface release
 * after encoding or display, channel forwarding, and fullscreen layout for a media viewer. The
 * target and kind must agree, because a mismatched pair fails with ClassCastException at the first
 * cast.
 */
package ui

import androidx.concurrent.futures.b_2
import androidx.camera.video.g_2
import androidx.lifecycle.Lifecycle
import androidx.media3.exoplayer.v_2
import androidx.room.H_2
import androidx.window.layout.k_2
import android.view.ViewGroup
import api.Callback
import api.ChatItem
import chat.MessageExtra
import display.AutoReleasedSurface
import display.OffsetPresenter
import display.OffsetUpdate
import info.ScreenInfo
import slots.SlotKey
import com.syrefen.mediaviewer.MediaViewerPresenter
import com.syrefen.mediaviewer.MediaViewerView
import com.google.android.gms.internal.measurement.D1
import com.google.android.gms.internal.mlkit_vision_barcode.g0_2
import kotlin.collections.A_2
import kotlinx.coroutines.channels.n_2
import kotlinx.coroutines.channels.o_2
import util.Consumer

/**
 * Target is untyped, so its real type depends entirely on kind and is checked only at the cast.
 */
class DispatchingConsumer<T>(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Consumer<T> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(data: T) {
        // Kinds 0 to 5 have explicit branches, and every other value falls through to the media
        // viewer branch.
        when (kind) {
            0 -> {
                data as UiEvent?
                target as D1
                g0_2.b()
            }
            1 -> { // Map<SlotKey, OffsetPresenter>
                val messageItem = data as ChatItem?
                for ((slotKey, presenter) in target as Map<SlotKey, OffsetPresenter>) {
                    // Position is taken relative to the slot's offset, so position 10 with offset
                    // 3 gives 7.
                    val relativePosition = messageItem!!.position - slotKey.offset
                    // Reversed slots negate the distance, so 7 becomes -7.
                    val specificOffset = if (slotKey.reversed) -relativePosition else relativePosition
                    val extraOffset = MessageExtra.offsetOf(specificOffset)
                    g0_2.d(OffsetUpdate(presenter, extraOffset, -1))
                }
            }
            2 -> { // VideoEncoderSession
                val callback = data as Callback
                target as g_2
                A_2.a("VideoEncoderSession", "Surface can be closed: " + callback.surface.hashCode())
                // Only a surface identical to target.e clears that field and runs the follow-up
                // calls, and any other surface is released directly.
                if (callback.surface === target.e) {
                    target.e = null
                    target.m.b(target.d)
                    target.a()
                } else {
                    callback.surface.release()
                }
            }
            3 -> {
                // The nullable value is forwarded with trySend, which does not suspend the caller.
                val layoutInfo = data as k_2?
                (target as o_2 as n_2).trySend(layoutInfo)
            }
            4 -> { // SurfaceViewImpl
                data as Callback?
                A_2.a("SurfaceViewImpl", "Safe to release surface.")
                (target as AutoReleasedSurface<*>?)?.release()
            }
            5 -> {
                (target as b_2).b(data as Callback?)
            }
            else -> { // MediaViewerView
                val screenInfo = data as ScreenInfo
                val photoViewerView = target as MediaViewerView
                // Fullscreen hides the player's controller and removes the bottom bar's bottom
                // margin.
                val immersiveMode = screenInfo.fullscreen
                photoViewerView.playerView.setUseController(!immersiveMode)
                val controlsLayout = photoViewerView.bottomBar
                val layoutParams = controlsLayout.layoutParams as ViewGroup.MarginLayoutParams
                if (immersiveMode) {
                    layoutParams.setMargins(
                        layoutParams.leftMargin,
                        layoutParams.topMargin,
                        layoutParams.rightMargin,
                        0
                    )
                } else {
                    // Outside fullscreen, the bottom margin comes from H_2.e(1, 64), truncated to
                    // Int.
                    val shift = H_2.e(1, 64).toInt()
                    layoutParams.setMargins(
                        layoutParams.leftMargin,
                        layoutParams.topMargin,
                        layoutParams.rightMargin,
                        shift
                    )
                }
                // Reassigning layoutParams makes the view request a new layout with the changed
                // margin.
                controlsLayout.layoutParams = layoutParams
                // Leaving immersive mode while not started: stop playback
                if (!immersiveMode && photoViewerView.activity.lifecycle.currentState.compareTo(Lifecycle.State.STARTED) < 0) {
                    val state = (photoViewerView.presenter as MediaViewerPresenter).state
                    val playerBinder = state.binder
                    // With no binder there is no player to act on, so nothing happens.
                    if (playerBinder != null) {
                        (playerBinder.playerProvider.get() as v_2).J()
                    }
                }
            }
        }
    }
}
