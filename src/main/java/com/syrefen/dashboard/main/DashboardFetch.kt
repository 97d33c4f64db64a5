/*
 * Fetches the session's profile and the blocks list at the same time and pairs them in one
 * DashboardData.
 */
package com.syrefen.dashboard.main

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class DashboardFetch(
  private val viewModel: DashboardViewModel
) {

  /**
   * If either request fails, the other is cancelled and the error propagates to the caller.
   */
  suspend operator fun invoke(): DashboardData = coroutineScope {
    val profile =
      async { viewModel.fetchProfile(viewModel.session.id) }

    val blocks =
      async { viewModel.apiClient.getBlocks() }

    DashboardData(profile.await(), blocks.await())
  }
}
