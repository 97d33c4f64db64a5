/*
 * Groups marker entities under an id, with a radius and optional colors.
 */
package app.maps

import java.util.ArrayList

data class Cluster(
    val id: String = "main",
    val markers: ArrayList<MarkerEntity>,
    val radius: Int,
    val textColor: String? = null,
    val backgroundColor: String? = null,
)
