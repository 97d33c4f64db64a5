package merge

import ru.brisarex.geo.mapssdk.map.webview.js.JsMapViewCommand

/**
 * Decides how a command still waiting to be sent to the map's WebView joins a newer one: the
 * command that stands for both, or null when both are to be sent.
 */
interface CommandMerger {
    fun merge(oldCommand: JsMapViewCommand, newCommand: JsMapViewCommand): JsMapViewCommand?
}
