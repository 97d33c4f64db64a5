/*
 * Performs a full dashboard reload: it shows LoadingState, fetches on the IO dispatcher, then
 * publishes the data and marks the view model as loaded and no longer refreshing. Failures are
 * logged and become EmptyState or DashboardError.
 */
package com.syrefen.dashboard.main

import android.util.Log
import com.google.android.gms.internal.mlkit_vision_common.w3_2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.log

class DashboardReload(
  private val viewModel: DashboardViewModel
) {

  suspend fun run() {
    try {
      viewModel.state.value = LoadingState

      val data = withContext(Dispatchers.IO) { DashboardFetch(viewModel).invoke() }

      viewModel.state.value = data
      // The flags change only on success; after a failure, refreshing keeps its value, so the next
      // resume still triggers a reload.
      viewModel.refreshing = false
      viewModel.loaded = true

    } catch (uncaught: CancellationException) {
      // Cancellation is rethrown so it ends the coroutine instead of being shown as an error.
      throw uncaught
    } catch (throwable: Throwable) {

      log(className, Log.INFO, "Unable to reload dashboard", throwable)

      // Errors for which w3_2.d returns true become EmptyState, and all others are shown as
      // DashboardError.
      viewModel.state.value = if (w3_2.d(throwable)) EmptyState else DashboardError(throwable)
    }
  }

  private companion object {
    val className: String = "DashboardViewModel"
  }
}
