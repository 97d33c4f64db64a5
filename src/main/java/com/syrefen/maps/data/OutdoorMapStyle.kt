package com.syrefen.maps.data

/**
 * The map type of an event's outdoor map; the outdoor_map table keeps the constant name.
 * Satellite comes first, as the map screen's switch table expects.
 */
enum class OutdoorMapStyle {
    Satellite,
    Roadmap,
}
