package com.syrefen.ui.schedule.endless.sessions

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.sqrt

/**
 * Smooth scrolls so that the target view's top ends [itemOffset] pixels above the list's top.
 *
 * @param [itemOffset] how much to offset the view vertically.
 *
 * @constructor creates an instance smooth scrolling to the specified [position].
 */
class CenteredSmoothScroller(
  context: Context,
  position: Int,
  private val itemOffset: Int
) : LinearSmoothScroller(context) {

  init {
    targetPosition = position
  }

  override fun onTargetFound(
    targetView: View,
    state: RecyclerView.State,
    action: RecyclerView.SmoothScroller.Action
  ) {
    val dx = calculateDxToMakeVisible(targetView, horizontalSnapPreference)
    // With SNAP_TO_START, subtracting itemOffset moves the target past the top: view top 500, list
    // top 0, offset 40 gives dy -540, scrolling 540 and leaving the top at -40.
    val dy = calculateDyToMakeVisible(targetView, -1) - itemOffset
    // Straight-line distance drives the duration, e.g. dx 0 and dy -300 gives 300 px.
    val distance = sqrt((dy * dy + dx * dx).toDouble()).toInt()
    val time = calculateTimeForDeceleration(distance)
    // A zero duration leaves the action unchanged.
    if (time > 0) {
      action.update(-dx, -dy, time, mDecelerateInterpolator)
    }
  }

  /**
   * Snaps the target's top to the list's top (LinearSmoothScroller.SNAP_TO_START).
   */
  override fun getVerticalSnapPreference(): Int = -1
}
