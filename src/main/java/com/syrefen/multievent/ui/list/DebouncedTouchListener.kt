package com.syrefen.multievent.ui.list

import android.view.MotionEvent
import android.view.View

internal class DebouncedTouchListener(private val onClickAction: (View) -> Unit) : View.OnTouchListener {

  private var lastTouchTime = 0L

  // Fires the action only when the touch was held longer than four seconds
  override fun onTouch(v: View, event: MotionEvent): Boolean {
    when (event.action) {
      MotionEvent.ACTION_DOWN -> {
        lastTouchTime = System.currentTimeMillis()
      }

      MotionEvent.ACTION_UP -> if (System.currentTimeMillis() - lastTouchTime > 4 * 1000) { // 4-secs
        onClickAction(v)
        return true
      }
    }
    // The event is consumed only when the action fires; all others return false so the view still
    // handles them.
    return false
  }
}
