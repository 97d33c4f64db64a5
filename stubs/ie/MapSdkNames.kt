// Stand-in for the web map SDK (ru.brisarex.geo.mapssdk / ru.pelraro.maps.sdk: an outside maps
// host, not served): the shrunk names under which the app's outdoor map view calls the SDK's map
// data classes (package map), each handing on to the class it stands for.
@file:Suppress("ClassName", "FunctionName")

package ie

import java.util.ArrayList
import map.Alignment
import map.Cluster
import map.MapLocation
import map.MarkerEntity

/** A location from a position's fields, in the order the view passes them. */
fun k_2(
    latitude: Double?,
    longitude: Double?,
    accuracy: Float?,
    bearing: Float?,
    speed: Float?,
    altitude: Double?,
): MapLocation = MapLocation(latitude, longitude, speed, bearing, accuracy, altitude)

typealias a_2 = map.MarkerImage

typealias e_2 = Alignment

/** The anchors the web map knows by name. */
object c_2 {
    val d = Alignment("center", 0, 0)
    val e = Alignment("top", 0, 0)
    val f = Alignment("bottom", 0, 0)
    val g = Alignment("left", 0, 0)
    val h = Alignment("right", 0, 0)
    val i = Alignment("top-left", 0, 0)
    val j = Alignment("top-right", 0, 0)
    val k = Alignment("bottom-right", 0, 0)
}

/** An anchor at an offset from the centre, in pixels. */
fun d_2(x: Int, y: Int): Alignment = Alignment("center", x, y)

typealias n_2 = MarkerEntity

fun b_2(markers: List<MarkerEntity>, radius: Int, textColor: String?, backgroundColor: String?): Cluster =
    Cluster(ArrayList(markers), radius, textColor, backgroundColor)

typealias f_2 = map.LatLon

typealias i_2 = map.MapCameraOptions
