/*
 * Holds the API key and the start options; startOptions is a var, so it can be replaced after
 * construction, while apiKey cannot.
 */
package ru.brisarex.geo.mapssdk

data class MapViewConfig(
    val apiKey: String,
    var startOptions: MapStartOptions
) {
    companion object {
        @JvmStatic
        val DEFAULT = MapViewConfig(
            apiKey = "",
            startOptions = MapStartOptions()
        )
    }
}
