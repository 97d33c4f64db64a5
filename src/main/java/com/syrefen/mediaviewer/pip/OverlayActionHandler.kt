package com.syrefen.mediaviewer.pip

import android.view.MotionEvent
import android.view.View
import androidx.activity.x_2
import com.syrefen.view.dispatchBackPressed
import com.google.android.gms.internal.mlkit_vision_common.p_2

/**
 * Kind 0 expects an x_2 callback as the value, and any other kind expects a MotionEvent. A value
 * of the wrong type throws ClassCastException.
 */
class OverlayActionHandler(
	private val owner: VideoOverlayView,
	private val kind: Int,
) : (Any?) -> Unit {
	override fun invoke(value: Any?) {
		when (kind) {
			0 -> {
				// Back press: with a single screen in the history the overlay handles it,
				// otherwise the callback is disabled while the press is dispatched further
				val callback = value as x_2
				if (flow.a_2.c(owner.context).g.size() == 1) {
					owner.enterPictureInPicture()
				} else {
					try {
						callback.isEnabled = false
						dispatchBackPressed(owner)
					} finally {
						// The finally block re-enables the callback even if dispatching throws, so
						// later back presses still reach it.
						callback.isEnabled = true
					}
				}
			}
			else -> {
				// Tap: forwards the touch to the visible controls and clicks the player
				val event = value as MotionEvent
				if (owner.controlsView.visibility == View.VISIBLE) {
					p_2.a(owner.controlsView, event)
				}
				owner.playerView.performClick()
			}
		}
	}
}
