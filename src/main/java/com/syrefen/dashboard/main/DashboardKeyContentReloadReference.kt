/*
 * Wraps the view model's onReloadClick as a plain callable object.
 */
package com.syrefen.dashboard.main

class DashboardKeyContentReloadReference(
  private val receiver: DashboardViewModel
) {

  operator fun invoke() {
    receiver.onReloadClick()
  }
}
