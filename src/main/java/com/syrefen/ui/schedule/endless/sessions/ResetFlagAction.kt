/*
 * Clears the month view's isAnimating flag when invoked.
 */
package com.syrefen.ui.schedule.endless.sessions

class ResetFlagAction(val view: EndlessScheduleMonthView, val mode: Int) : () -> Unit {
  override fun invoke() {
    when (mode) {
      0 -> view.isAnimating = false
      else -> view.isAnimating = false
    }
  }
}
