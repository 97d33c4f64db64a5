package com.syrefen.maps.google.indoor

import model.AttendeeItem
import model.BookingItem
import com.google.android.gms.internal.mlkit_vision_common.m_2
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.FlowCollector

// Maps each item of the list to a pin on the current map before passing the list on.
class PinCollector(
  private val upstream: FlowCollector<List<*>>,
  private val currentItem: AttendeeItem,
  private val model: IndoorMapModel
) : FlowCollector<List<BookingItem>> {

  override suspend fun emit(value: List<BookingItem>) {
    // Read once per list, so every pin in one emission shares this origin.
    val origin: LatLng = model.defaultOrigin
    // An empty input still emits an empty list.
    upstream.emit(value.map { m_2.a(currentItem, it, origin) })
  }

}
