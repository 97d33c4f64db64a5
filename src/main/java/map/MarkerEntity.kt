package map

/**
 * The image source is a MapDelegate, not a plain string or resource.
 */
data class MarkerEntity(
    val id: String,
    val coordinates: MapLocation,
    val imageSrc: MapDelegate,
    val alignment: Alignment
)
