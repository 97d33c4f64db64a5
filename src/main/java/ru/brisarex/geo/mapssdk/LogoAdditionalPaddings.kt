package ru.brisarex.geo.mapssdk

/**
 * Room added to the left of and below the map's logo (LogoConfig), in dp.
 */
data class LogoAdditionalPaddings(
    val left: Float,
    val bottom: Float,
)
