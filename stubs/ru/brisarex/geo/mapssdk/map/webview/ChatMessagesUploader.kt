// Stand-in for the web map SDK (ru.brisarex.geo.mapssdk / ru.pelraro.maps.sdk: an outside maps
// host, not served): written from the given SDK files' calls, called members only.
package ru.brisarex.geo.mapssdk.map.webview

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.webkit.WebView
import config.WebViewSettings
import map.LatLon
import mapevent.MapIdleEvent
import mapevent.MapInitEvent
import mapevent.MapReadyEvent
import mapevent.MarkerClickEvent
import org.json.JSONArray
import ru.brisarex.geo.mapssdk.map.webview.js.JsMapViewCommand

/**
 * The map's web view. The SDK's HTML/JS map page is not here: the stand-in page keeps in memory
 * what the commands' scripts ask of the page's controller (the cluster's markers, the camera's
 * centre, the current location) and draws nothing. Commands sent before the page is up wait,
 * merged by their strategy; the page comes up on the main thread after setup, as a loaded page
 * would, and reports init, ready and idle on the settings' event bus.
 */
open class ChatMessagesUploader(context: Context, private val webViewSettings: WebViewSettings) : WebView(context) {

    /** The marker images by pixel hash, and the hash of each marker id. */
    class MarkerImages {
        val idToHash = mutableMapOf<String, Int>()
        val hashToImage = mutableMapOf<Int, Bitmap>()
        val hashRefCounts = mutableMapOf<Int, Int>()
    }

    val schemeHandler = MarkerImages()

    private val mainHandler = Handler(Looper.getMainLooper())
    private val waiting = mutableListOf<JsMapViewCommand>()
    private var pageUp = false
    private var released = false

    /** The scripts the page ran, in order. */
    val scripts = mutableListOf<String>()

    /** The markers of the page's clusters by id: where each stands. */
    val markers = LinkedHashMap<String, LatLon>()

    /** The camera's last centre, and the current location's marker (null while hidden). */
    var cameraCenter: LatLon? = null
        private set
    var pageLocation: LatLon? = null
        private set
    private var currentLocationHidden = true

    fun setup(onAttachedToWindow: () -> Unit) {
        mainHandler.post {
            if (released) return@post
            pageUp = true
            onAttachedToWindow()
            webViewSettings.eventBus.post(MapInitEvent())
            webViewSettings.eventBus.post(MapReadyEvent())
            webViewSettings.eventBus.post(MapIdleEvent())
            val commands = waiting.toList()
            waiting.clear()
            commands.forEach(::run)
        }
    }

    fun runCommand(command: JsMapViewCommand) {
        if (released) return
        if (!pageUp) {
            val last = waiting.lastOrNull()
            val merged = last?.mergeWith(command)
            if (merged != null) waiting[waiting.lastIndex] = merged else waiting += command
            return
        }
        run(command)
    }

    fun execute(command: JsMapViewCommand) = runCommand(command)

    /** The page's side of a marker tap: the page reports it with the marker's place. */
    fun tapMarker(markerId: String) {
        val place = markers[markerId] ?: throw NoSuchElementException("No marker $markerId on the map")
        webViewSettings.eventBus.post(MarkerClickEvent(markerId, place.latitude!!, place.longitude!!))
    }

    private fun run(command: JsMapViewCommand) {
        val script = command.script
        scripts += script
        ADD_CLUSTER.find(script)?.let { found ->
            markers.clear()
            val json = JSONArray(String(Base64.decode(found.groupValues[1], Base64.NO_WRAP)))
            for (i in 0 until json.length()) {
                val marker = json.getJSONObject(i)
                val position = marker.getJSONArray("position")
                markers[marker.getString("id")] = LatLon(position.getString(1).toDouble(), position.getString(0).toDouble())
            }
        }
        if (REMOVE_CLUSTER.containsMatchIn(script)) markers.clear()
        CENTER.find(script)?.let { cameraCenter = LatLon(it.groupValues[2].toDouble(), it.groupValues[1].toDouble()) }
        LOCATION.find(script)?.let { pageLocation = LatLon(it.groupValues[2].toDouble(), it.groupValues[1].toDouble()) }
        LOCATION_HIDDEN.find(script)?.let { currentLocationHidden = it.groupValues[1].toBoolean() }
        command.onResult?.invoke(null)
    }

    /** The current location's marker while shown. */
    val shownLocation: LatLon?
        get() = pageLocation.takeUnless { currentLocationHidden }

    fun onDestroy() = release()

    open fun release() {
        released = true
        waiting.clear()
        mainHandler.removeCallbacksAndMessages(null)
    }

    private companion object {
        val ADD_CLUSTER = Regex("controller\\.addCluster\\('([^']*)'")
        val REMOVE_CLUSTER = Regex("controller\\.removeCluster\\(")
        val CENTER = Regex("controller\\.(?:flyTo|jumpTo)\\(\\{center: \\[([-0-9.E]+), ([-0-9.E]+)\\]")
        val LOCATION = Regex("controller\\.setCurrentLocation\\(\\[([-0-9.E]+), ([-0-9.E]+)\\]")
        val LOCATION_HIDDEN = Regex("controller\\.setCurrentLocationHidden\\((true|false)\\)")
    }
}
