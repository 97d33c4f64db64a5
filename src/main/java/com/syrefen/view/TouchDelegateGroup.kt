package com.syrefen.view

import android.graphics.Rect
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View

/**
 * Forwards each touch to its own delegate and to every added one. The event counts as handled if
 * any of them takes it.
 */
internal class TouchDelegateGroup(rect: Rect, view: View) : TouchDelegate(rect, view) {
    val delegates = mutableListOf<TouchDelegate>()
    override fun onTouchEvent(event: MotionEvent): Boolean {
        var isHandled = false
        val x = event.x
        val y = event.y
        isHandled = super.onTouchEvent(event) || isHandled
        delegates.forEach {
            // A delegate may shift the event into its view's coordinates, so the original location
            // is restored before each call.
            event.setLocation(x, y)
            isHandled = it.onTouchEvent(event) || isHandled
        }
        return isHandled
    }
}
