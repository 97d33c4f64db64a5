package com.syrefen.maps.vk

/**
 * The place of a tapped pin, as its card shows it: title, text, the schedule of the sessions held
 * there (outdoor pins carry none) and where it stands.
 */
data class PlaceDetails(
    val title: String?,
    val subtitle: String?,
    val schedule: Any?,
    val latitude: Double,
    val longitude: Double,
)

/** Where a pin's image stands against its place. */
sealed class MarkerAnchor {
    object Center : MarkerAnchor()
    object Left : MarkerAnchor()
    object Right : MarkerAnchor()
    object TopLeft : MarkerAnchor()
    object Top : MarkerAnchor()
    object Bottom : MarkerAnchor()
    object TopRight : MarkerAnchor()
    object BottomRight : MarkerAnchor()
    data class Custom(val x: Int, val y: Int) : MarkerAnchor()
}
