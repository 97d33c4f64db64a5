/*
 * Drives vertical dragging of the view held in holder.w inside the ViewGroup in holder.v. Only
 * that view is captured, and only while it is visible. Its top follows the finger with no limit.
 * On release it either settles back to 0 or flies off by the container height and sets
 * shouldDismiss. When the drag state then reaches 0, flow.a_2.c(context).a() is called.
 */
package com.syrefen.ui.widget

import C1.f_2
import C1.g_2
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.k1
import kotlin.math.abs

class DragCallback(val holder: k1) : f_2() {

    var shouldDismiss: Boolean = false

    /**
     * Compares by identity with holder.w, so any other child refuses the drag.
     */
    override fun tryCaptureView(child: View, pointerId: Int): Boolean =
        child == holder.w && (holder.w as View).visibility == View.VISIBLE

    override fun getViewVerticalDragRange(child: View): Int = (holder.v as ViewGroup).height

    /**
     * Returns top unchanged, so the view can be dragged past either edge of the container.
     */
    override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int = top

    override fun onViewDragStateChanged(state: Int) {
        (holder.y as ((Int) -> Any?)?)?.invoke(state)
        // Only a release that chose to fly sets shouldDismiss, so a view that snaps back never
        // triggers the call below.
        if (state == 0 && shouldDismiss) {
            val context = (holder.v as ViewGroup).context
            flow.a_2.c(context).a()
        }
    }

    override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
        // A fast fling or a drag past a third of the height moves the view out
        val shouldFly = abs(yvel) > 6000f || abs(releasedChild.y) > (holder.v as ViewGroup).height / 3
        val finalY: Int
        if (shouldFly) {
            shouldDismiss = true
            // The direction follows the sign of y. With a height of 900 the threshold is 300
            // (integer division), so y -350 targets -900 and leaves the view off the top. A fling
            // at y 0 goes down.
            finalY = if (releasedChild.y < 0f)
                -(holder.v as ViewGroup).height
            else
                (holder.v as ViewGroup).height
        } else {
            finalY = 0
        }

        // When the settle call returns true, the container is asked to redraw on the next
        // animation frame to keep the motion going.
        if ((holder.x as g_2).settleCapturedViewAt(0, finalY))
            (holder.v as ViewGroup).postInvalidateOnAnimation()
    }
}
