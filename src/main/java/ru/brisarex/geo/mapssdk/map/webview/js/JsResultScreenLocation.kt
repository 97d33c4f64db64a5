/*
 * Holds a screen position parsed from a script result, with JSON keys x and y.
 */
package ru.brisarex.geo.mapssdk.map.webview.js

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class JsResultScreenLocation(
    @Json(name = "x") val x: Double,
    @Json(name = "y") val y: Double,
)
