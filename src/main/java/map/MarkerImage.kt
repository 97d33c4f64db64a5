package map

/**
 * A marker's image as the map takes it: [value] is the image itself (a Bitmap), which the map
 * delegate measures and hashes before sending the marker to the page.
 */
data class MarkerImage(val value: Any)
