/*
 * Maps each outdoor pin to a MapPin in the same order and looks up its location by pin id; a
 * missing entry gives a null locationId.
 */
package com.syrefen.maps.data.room

import com.syrefen.db.LocationPin
import model.MapPin

internal suspend fun pinsWithLocations(
  pins: List<OutdoorMapPin>,
  locations: Map<Long, LocationPin>,
) = pins.map { pin ->
  MapPin(
    pin.id,
    pin.latitude,
    pin.longitude,
    pin.title,
    pin.description,
    pin.icon,
    pin.type,
    locations[pin.id]?.locationId,
  )
}
