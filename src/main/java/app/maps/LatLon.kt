/*
 * Holds a latitude and longitude pair, where either may be null.
 */
package app.maps

data class LatLon(val latitude: Double?, val longitude: Double?)
