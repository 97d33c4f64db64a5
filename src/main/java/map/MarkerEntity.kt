package map

/**
 * The image source is a MarkerImage (the marker's bitmap), not a plain string or resource.
 */
data class MarkerEntity(
    val id: String,
    val coordinates: MapLocation,
    val imageSrc: MarkerImage,
    val alignment: Alignment
)
