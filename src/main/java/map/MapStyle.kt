package map

/**
 * A style of the WebView map, passed to its script by name.
 */
enum class MapStyle(val styleName: String) {
    DEFAULT("default"),
}
