/*
 * Passes counts downstream and turns a null count into 0.
 */
package com.syrefen.notifications.data

import kotlinx.coroutines.flow.FlowCollector

internal class CountMapper(
  private val upstream: FlowCollector<Int>
) : FlowCollector<Int?> {

  override suspend fun emit(value: Int?) {
    upstream.emit(value ?: 0)
  }
}
