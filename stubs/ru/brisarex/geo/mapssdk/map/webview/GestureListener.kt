// Stand-in for the web map SDK (ru.brisarex.geo.mapssdk / ru.pelraro.maps.sdk: an outside maps
// host, not served): written from the given SDK files' calls, called members only.
package ru.brisarex.geo.mapssdk.map.webview

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/**
 * The map view's gestures: the page itself handles taps, drags and pinches, so this consumes
 * none and leaves every touch to the web view.
 */
class GestureListener(private val view: View, private val density: Float) : GestureDetector.SimpleOnGestureListener() {
    override fun onDown(e: MotionEvent): Boolean = false
}
