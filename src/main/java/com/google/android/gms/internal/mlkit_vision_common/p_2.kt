package com.google.android.gms.internal.mlkit_vision_common

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

/** Shrunk name of the floating player's tap forwarding. */
object p_2 {

    /**
     * Passes a tap that a drag listener consumed on to [view]: the deepest shown, clickable view in
     * it under the finger (raw screen position of [event]) is clicked.
     */
    @JvmStatic
    fun a(view: View, event: MotionEvent) {
        clickableAt(view, event.rawX.toInt(), event.rawY.toInt())?.performClick()
    }

    private fun clickableAt(view: View, x: Int, y: Int): View? {
        val bounds = Rect()
        if (!view.isShown || !view.getGlobalVisibleRect(bounds) || !bounds.contains(x, y)) return null
        if (view is ViewGroup) {
            for (i in view.childCount - 1 downTo 0) {
                clickableAt(view.getChildAt(i), x, y)?.let { return it }
            }
        }
        return if (view.isClickable) view else null
    }
}
