package ru.brisarex.geo.data

/**
 * How the map shows the user's location and heading (MapStartOptions); maps start with [FreeArrow].
 */
enum class CompassLocationMode {
    FreeArrow,
}
