package com.syrefen.mediaviewer.pip

import android.graphics.Point
import android.view.MotionEvent
import android.view.View
import androidx.core.view.M0
import androidx.core.view.O_2
import androidx.room.H_2
import com.syrefen.mediaviewer.R
import com.google.android.gms.internal.mlkit_vision_common.p_2
import com.google.android.gms.internal.mlkit_vision_common.q_2
import kotlin.math.abs

/**
 * Drag-and-snap handler for the Picture-in-Picture overlay.
 *
 * Responsibilities
 * ----------------
 * - **Drag**: tracks raw finger position and moves [overlay] directly via x/y,
 *   preserving the grab offset so the view doesn't jump under the finger.
 * - **Tap**: detects a short, still-finger gesture and forwards the [MotionEvent]
 *   to [onTap].
 * - **Flick**: a fast horizontal flick toward the current side edge slides the view
 *   off-screen and calls [onSettled]; a fast vertical flick away from the current
 *   top/bottom edge moves it to the opposite corner.
 * - **Position snapping**: otherwise the view snaps to the nearest of the
 *   four corners, respecting window insets.
 *
 * The snap-state machine (`snapState`) drives which animation is triggered on
 * finger-up:
 *  - 1 — horizontal flick toward the side given by [snapEdges] flags 0x1 (left) or 0x2 (right).
 *  - 2 — vertical flick away from the edge given by [snapEdges] flags 0x4 (top) or 0x8 (bottom).
 *  - 0 — corner snap based on current quadrant.
 *
 * @param overlay The [VideoOverlayView] being dragged.
 * @constructor Installs the touch listener on the overlay's drag area and places
 *        the overlay in the bottom-right corner.
 */
class PipDragListener(
	private val overlay: VideoOverlayView,
) : View.OnTouchListener {

	// --- Snap-state machine (see class docs) ---
	private var snapState = 0
	// Distance from the down position divided by the elapsed time of the gesture.
	private var velocity = 0.0
	// Set when a vertical flick turns back or the gesture lasts longer than 350 ms; cancels snap state 2.
	private var moved = false
	// True when a fast vertical drag heads away from the current top/bottom edge.
	private var edgeSnapped = false
	// Timestamp helpers for velocity calculation.
	private var downTime = 0L
	private var lastMoveTime = 0L
	private var moveDuration = 0L
	// The action of the most recent DOWN or MOVE event.
	private var lastAction: Int? = null
	/**
	 * Null until the first insets callback. Until then computeSnapPosition treats every inset as
	 * 0.
	 */
	private var windowInsets: M0? = null

	var onTap: OverlayActionHandler? = null
	var onSettled: (() -> Unit)? = null

	// Marks the touch-down position in overlay coordinates.
	private val downPosition = Point(0, 0)

	private val margin: Int = H_2.e(1, 10).toInt()

	/** Reused [Point] for computed target positions. */
	private val target = Point(0, 0)

	/** Resolves the parent [View] (root container) once. */
	private val parentView = lazy { overlay.parent as? View }

	/** Maximum X coordinate derived from the parent view bounds. */
	private val maxX = lazy { (parentView.value?.x?.toInt() ?: 0) + (parentView.value?.width ?: 0) }

	/** Maximum Y coordinate derived from the parent view bounds. */
	private val maxY = lazy { (parentView.value?.y?.toInt() ?: 0) + (parentView.value?.height ?: 0) }

	/**
	 * Bitmask of edges where the overlay is currently placed.
	 *
	 *  - 0x1 — left
	 *  - 0x2 — right
	 *  - 0x4 — top
	 *  - 0x8 — bottom
	 *  - 0x5 — top-left
	 *  - 0x6 — top-right
	 *  - 0x9 — bottom-left
	 *  - 0xA — bottom-right (initial)
	 */
	private var snapEdges = 10

	private var touchOffsetX: Int = 0
	private var touchOffsetY: Int = 0

	/**
	 * Attaches the drag listener to the drag area, places the overlay at its initial
	 * corner and re-snaps when the window insets change.
	 */
	init {
		val targetView: View = overlay.requireViewById<View>(R.id.pip_drag_area)
		targetView.setOnTouchListener(this)
		// Placed instantly with no insets yet. The insets listener later moves it to the same
		// corner.
		animateTo(computeSnapPosition(edges = snapEdges), noAnimation = true)

		O_2.u(overlay) { _, insets ->
			windowInsets = insets
			animateTo(computeSnapPosition(edges = snapEdges))
			insets
		}
	}

	private fun getMaxX(): Int = maxX.value
	private fun getMaxY(): Int = maxY.value
	private fun getCurrentX(): Int = overlay.x.toInt()
	private fun getCurrentY(): Int = overlay.y.toInt()

	/**
	 * Animates the overlay to [target].
	 *
	 * When [noAnimation] is `true` the position is set instantly without any
	 * property animation — used for the initial layout.
	 *
	 * @param target Destination [Point] in parent coordinates.
	 * @param duration Animation length in milliseconds (ignored when [noAnimation] is true).
	 * @param onEnd Optional completion callback.
	 * @param noAnimation If true, sets position instantly without animation.
	 */
	private fun animateTo(
		target: Point,
		duration: Long = 200,
		onEnd: (() -> Unit)? = null,
		noAnimation: Boolean = false,
	) {
		if (noAnimation) {
			val rawX = target.x
			overlay.x = rawX.toFloat()
			overlay.y = target.y.toFloat()
		} else {
			// Cancelling first stops an earlier animation from racing this one. A cancelled
			// animation does not run its end action.
			overlay.animate().cancel()
			overlay.animate()
				.x(target.x.toFloat())
				.y(target.y.toFloat())
				.setDuration(duration)
				.withEndAction { onEnd?.invoke() }
				.start()
		}
	}

	/**
	 * Converts an [Int] bitmask [edges] into a target position stored in the reused
	 * [target] [Point], respecting window insets and [margin].
	 *
	 * @param edges Bitmask of edges to snap to (see [snapEdges] flags).
	 * @return The computed [Point] target.
	 */
	private fun computeSnapPosition(edges: Int): Point {
		val insets = windowInsets
		val insetValues = insets?.getInsets(8)
		// Left wins when both side flags are set. A mask without a side flag gives x = 0. Example:
		// maxX 1080, width 400, margin 30 and no right inset give x 650.
		val targetX: Int = when {
			(edges and 0x1) == 0x1 -> (insetValues?.left ?: 0) + margin
			(edges and 0x2) == 0x2 -> getMaxX() - overlay.width - margin - (insetValues?.right ?: 0)
			else -> 0
		}
		target.x = targetX
		val targetY: Int = when {
			(edges and 0x4) == 0x4 -> (insetValues?.top ?: 0) + margin
			(edges and 0x8) == 0x8 -> getMaxY() - overlay.height - margin - (insetValues?.bottom ?: 0)
			else -> 0
		}
		target.y = targetY
		return target
	}

	override fun onTouch(view: View, event: MotionEvent): Boolean {
		// Action codes are 0 DOWN, 1 UP and 2 MOVE. DOWN stores the grab offset so that raw
		// position plus offset keeps the overlay under the finger.
		when (event.actionMasked) {
			0 -> {
				touchOffsetX = getCurrentX() - event.rawX.toInt()
				touchOffsetY = getCurrentY() - event.rawY.toInt()
				downPosition.x = getCurrentX()
				downPosition.y = getCurrentY()
				snapState = 0
				moved = false
				edgeSnapped = false
				downTime = event.eventTime
				lastAction = event.action
			}
			1 -> {
				// A tap needs under 150 ms between down and the last move, and q_2.a of the two
				// positions below 10.0.
				if (lastMoveTime - downTime < 150 && q_2.a(downPosition, getCurrentX(), getCurrentY()) < 10.0) {
					p_2.a(overlay, event)
					onTap?.invoke(event)
				} else {
					when (snapState) {
						// Both targets lie fully outside the parent. The y value is the one from
						// the last snap, matching the row held during the drag.
						1 -> {
							target.x = when {
								(snapEdges and 0x1) == 1 -> -overlay.width
								(snapEdges and 0x2) == 0x2 -> getMaxX() + 1
								else -> target.x
							}
							animateTo(target, duration = 50, onEnd = onSettled)
						}
						2 -> {
							// Swaps top and bottom and keeps the side bits. For example, 0x6
							// (top-right) becomes 0xA (bottom-right).
							snapEdges = when {
								(snapEdges and 0x4) == 0x4 -> (snapEdges and 3) or 8
								(snapEdges and 0x8) == 0x8 -> (snapEdges and 3) or 4
								else -> snapEdges
							}
							animateTo(computeSnapPosition(edges = snapEdges))
						}
						else -> {
							val centerX = getCurrentX() + overlay.width / 2
							val centerY = getCurrentY() + overlay.height / 2
							// A center exactly on a midline counts as right or bottom. Example:
							// maxX 1080 and centerX 540 give a right-side corner.
							val newEdges = when {
								centerX < (getMaxX() / 2) && centerY < (getMaxY() / 2) -> 0x5
								centerX < (getMaxX() / 2) && centerY >= getMaxY() / 2 -> 0x9
								centerX >= (getMaxX() / 2) && centerY < getMaxY() / 2 -> 0x6
								else -> 0xA
							}
							snapEdges = newEdges
							animateTo(computeSnapPosition(edges = snapEdges))
						}
					}
				}
			}
			2 -> {
				var newY = event.rawY.toInt() + touchOffsetY
				var newX = event.rawX.toInt() + touchOffsetX
				val dx = newX - getCurrentX()
				val dy = newY - getCurrentY()
				// An unchanged position returns early, so timing and lastAction stay as they were.
				if (dx == 0 && dy == 0) return true
				val previousAction = lastAction
				if (previousAction != null) {
					moveDuration = event.eventTime - downTime
					velocity = q_2.a(downPosition, newX, newY) / moveDuration
					val axisAlignedDrag = (abs(dx) > abs(dy) && abs(dy) < 50) || (abs(dy) > abs(dx) && abs(dx) < 50)
					val reversedHorizontally = snapState == 1 &&
						(((snapEdges and 0x1) == 1 && downPosition.x < newX) ||
							((snapEdges and 0x2) == 0x2 && downPosition.x > newX))
					val reversedVertically = snapState == 2 &&
						(((snapEdges and 0x4) == 0x4 && downPosition.y >= newY) ||
							((snapEdges and 0x8) == 0x8 && downPosition.y <= newY))
					// This is recomputed on every move. It stays true only while the drag heads
					// back or after 350 ms.
					moved = reversedVertically
					if (moveDuration > 350) moved = true
					when {
						// Flicks are classified only on the first move after DOWN, because
						// lastAction becomes 2 afterwards. One axis must dominate with the other
						// under 50 px.
						previousAction == 0 && axisAlignedDrag && velocity > 0.1 -> {
							edgeSnapped = abs(dy) > abs(dx) &&
								((dy > 0 && (snapEdges and 0x4) == 0x4) ||
									(dy < 0 && (snapEdges and 0x8) == 0x8))
							snapState = when {
								abs(dx) > abs(dy) &&
									((dx > 0 && (snapEdges and 0x2) == 0x2) ||
										(dx < 0 && (snapEdges and 0x1) == 1)) -> 1
								edgeSnapped -> 2
								else -> 0
							}
						}
						snapState == 2 && moved -> {
							snapState = 0
						}
						snapState == 1 && reversedHorizontally -> {
							snapState = 0
						}
					}
				}
				// State 2 holds x and state 1 holds y. In state 1, x is not clamped, so the drag
				// can carry the overlay off-screen.
				if (snapState == 2) {
					newX = getCurrentX()
				} else if (snapState != 1 && (newX < margin || newX > getMaxX() - view.width - margin)) {
					// Example: maxX 1080, view.width 400 and margin 30 keep x within 30..650.
					newX = if (newX < margin) margin else getMaxX() - view.width - margin
				}
				overlay.x = newX.toFloat()
				if (snapState == 1) {
					newY = getCurrentY()
				} else if (newY < margin || newY > getMaxY() - view.height - margin) {
					newY = if (newY < margin) margin else getMaxY() - view.height - margin
				}
				overlay.y = newY.toFloat()
				lastMoveTime = event.eventTime
				lastAction = event.action
			}
		}
		// Every event is consumed, so taps go on only through onTap and p_2.a.
		return true
	}
}
