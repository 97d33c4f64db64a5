package map

/**
 * A point on the map view's screen, in pixels from its top left corner.
 */
data class Point2(val x: Float, val y: Float)
