/*
 * Picks the resume action: a full reload when refreshing or empty, a silent background refresh
 * once loaded, and nothing otherwise.
 */
package com.syrefen.dashboard.main

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class DashboardKeyContentResumeEffect(
  private val viewModel: DashboardViewModel
) {

  suspend fun run() {
    when {
      viewModel.refreshing || viewModel.state.value is EmptyState -> viewModel.onReloadClick()
      // The refresh is launched in viewModelScope, so run returns without waiting for it.
      viewModel.loaded ->
        viewModel.viewModelScope.launch { DashboardViewModelOnResumed(viewModel).run() }
    }
  }
}
