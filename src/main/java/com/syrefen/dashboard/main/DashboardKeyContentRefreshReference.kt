/*
 * Exposes the view model's onRefresh as a suspend callable object.
 */
package com.syrefen.dashboard.main

class DashboardKeyContentRefreshReference(
  private val receiver: DashboardViewModel
) {

  suspend operator fun invoke() = receiver.onRefresh()
}
