/*
 * Bundles camera bearing, zoom, curve and four paddings; only the curve is required.
 */
package map

import app.camera.CameraCurve

data class MapCameraOptions(
    val bearing: Float?,
    val zoom: Float?,
    val curve: CameraCurve,
    val paddingTop: Float?,
    val paddingBottom: Float?,
    val paddingStart: Float?,
    val paddingEnd: Float?
)
