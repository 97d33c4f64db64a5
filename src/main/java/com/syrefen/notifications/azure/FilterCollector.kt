/*
 * Forwards each Long downstream unless the value is -1, which is dropped.
 */
package com.syrefen.notifications.azure

import kotlinx.coroutines.flow.FlowCollector

internal class FilterCollector(
  private val upstream: FlowCollector<Long>
) : FlowCollector<Long> {

  override suspend fun emit(value: Long) {
    if (value != -1L) {
      upstream.emit(value)
    }
  }
}
