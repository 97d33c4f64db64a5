/*
 * Silently refreshes an already loaded dashboard. It emits DashboardAction(true), refetches only
 * while the state holds DashboardData, and swaps the result in with compareAndSet. Errors are
 * logged at verbose level.
 */
package com.syrefen.dashboard.main

import android.util.Log
import com.syrefen.dashboard.DashboardAction
import com.syrefen.network.NetworkException
import com.google.android.gms.internal.mlkit_vision_common.w3_2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.log

class DashboardViewModelOnResumed(
  private val viewModel: DashboardViewModel
) {

  suspend fun run() {
    viewModel.events.emit(DashboardAction(true))

    try {
      // Only loaded data is refetched; the swap is retried until no other update interferes
      viewModel.state.apply {
        // If another writer changes the state during the fetch, compareAndSet fails and the loop
        // rereads the state and refetches. For other states, the update is the current value, so
        // the loop ends once the state is unchanged.
        do {
          val current = value

          val update = when (current) {
            is DashboardData ->
              withContext(Dispatchers.IO) { DashboardFetch(viewModel).invoke() }

            is DashboardError, LoadingState, EmptyState ->
              current

          }
        } while (!compareAndSet(current, update))
      }

    } catch (uncaught: CancellationException) {
      throw uncaught
    } catch (throwable: Throwable) {

      log(className, Log.VERBOSE, "Unable to refresh dashboard silently", throwable)

      // Errors for which w3_2.d is true give EmptyState, and a NetworkException gives
      // DashboardError. Any other error leaves the state unchanged.
      when {
        w3_2.d(throwable) ->
          viewModel.state.value = EmptyState

        throwable is NetworkException ->
          viewModel.state.value = DashboardError(throwable)
      }
    }
  }

  private companion object {
    val className: String = "DashboardViewModel"
  }
}
