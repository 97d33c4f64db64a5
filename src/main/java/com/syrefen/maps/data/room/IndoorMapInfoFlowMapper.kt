/*
 * Adapts a collector so that each IndoorMapInfo emitted reaches upstream as IndoorMapData carrying
 * the fixed mapId.
 */
package com.syrefen.maps.data.room

import kotlinx.coroutines.flow.FlowCollector
import model.IndoorMapData

public class IndoorMapInfoFlowMapper(
  public val upstream: FlowCollector<IndoorMapData>,
  public val mapId: String,
) : FlowCollector<IndoorMapInfo> {
  override suspend fun emit(value: IndoorMapInfo) {
    // The argument order is mapId, width, image, id, height, and eventId and locale are not passed
    // on.
    upstream.emit(IndoorMapData(mapId, value.width, value.image, value.id, value.height))
  }
}
