/*
 * Awaits onRefresh, pauses 500 ms, then sets refreshing false; a throw or cancellation leaves it
 * set.
 */
package com.syrefen.compose

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun pullToRefreshRefresh(
  onRefresh: suspend () -> Unit,
  refreshing: MutableState<Boolean>
) {
  onRefresh()
  delay(500L)
  refreshing.value = false
}
