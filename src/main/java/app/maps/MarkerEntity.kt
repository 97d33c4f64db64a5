/*
 * Describes a map marker by its id, location, image and alignment.
 */
package app.maps

import app.compat.J_2

data class MarkerEntity(
    val id: String,
    val coordinates: MapLocation,
    val imageSrc: J_2,
    val alignment: MessageWithAuthorItem = BookingItem()
)
