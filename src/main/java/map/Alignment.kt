package map

/**
 * Where a marker's image stands against its coordinates: the web map's anchor name ("center",
 * "bottom", ...) and an offset in pixels, as AddMarker passes them to the page.
 */
data class Alignment(
    val anchor: String,
    val offsetX: Int,
    val offsetY: Int,
)
