package com.syrefen.maps.google.indoor

import indoormaps.IndoorMap as AttendeeItem
import com.syrefen.maps.data.room.IndoorMapPin
import com.syrefen.maps.google.common.MapPin
import com.syrefen.maps.google.location.IndoorPins as m_2
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.FlowCollector

// Maps each item of the list to a pin on the current map before passing the list on.
class PinCollector(
  private val upstream: FlowCollector<List<MapPin>>,
  private val currentItem: AttendeeItem,
  private val model: IndoorMapModel2
) : FlowCollector<List<IndoorMapPin>> {

  override suspend fun emit(value: List<IndoorMapPin>) {
    // Read once per list, so every pin in one emission shares this origin.
    val origin: LatLng = model.defaultOrigin
    // An empty input still emits an empty list.
    upstream.emit(value.map { m_2.a(currentItem, it, origin) })
  }

}
