/*
 * Sets the month label's text and animates it in. The view's isAnimating flag is cleared only when
 * the 50 ms animation ends.
 */
package com.syrefen.ui.schedule.endless.sessions

import android.view.View
import android.widget.TextView
import com.syrefen.view.slideInFromBottom

class HeaderTextUpdateAction(val view: EndlessScheduleMonthView, val text: String, val mode: Int) : () -> Unit {
  override fun invoke() {
    when (mode) {
      0 -> {
        (view.binding.w as TextView).text = text
        (view.binding.w as TextView).slideInFromBottom(50L) {
          view.isAnimating = false
        }
      }
      else -> {
        (view.binding.w as TextView).text = text
        val label: View = view.binding.w as TextView
        // Slide the label in from above while fading it in
        label.alpha = 0f
        label.visibility = View.VISIBLE
        // The label starts one label height above its resting place at zero alpha, then moves down
        // to 0 while fading in.
        label.translationY = -label.height.toFloat()
        label.animate()
          .setStartDelay(0L)
          .alpha(1f)
          .translationY(0f)
          .setDuration(50L)
          .withEndAction { view.isAnimating = false }
          .start()
      }
    }
  }
}
