package com.syrefen.maps.google.indoor

import kotlinx.coroutines.flow.FlowCollector

// Passes a list on only when it has at least one element.
class NonEmptyListCollector(
  private val upstream: FlowCollector<List<*>>
) : FlowCollector<List<*>> {

  override suspend fun emit(value: List<*>) {
    // An empty list is dropped with no emission, so upstream never sees one.
    if (value.isNotEmpty()) {
      upstream.emit(value)
    }
  }

}
