package ru.brisarex.geo.mapssdk

/**
 * Where the map's logo stands (LogoConfig); MapStartOptions starts with [DEFAULT].
 */
enum class LogoAlignment {
    DEFAULT,
}
