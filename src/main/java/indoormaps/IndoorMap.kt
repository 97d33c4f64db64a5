package indoormaps

/**
 * One floor plan of an event: its image and pixel size, and the name shown in the map selector.
 */
data class IndoorMap(
    val id: Long,
    val name: String?,
    val imageUrl: String,
    val width: Int,
    val height: Int
)
