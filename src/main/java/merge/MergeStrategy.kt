package merge

import ru.brisarex.geo.mapssdk.map.webview.js.JsMapViewCommand

/**
 * REPLACE_ALL: a newer command of the same kind replaces the waiting one (only the last camera
 * move or fit counts). SEND_ALL: every command is sent.
 */
enum class MergeStrategy : CommandMerger {
    REPLACE_ALL {
        override fun merge(oldCommand: JsMapViewCommand, newCommand: JsMapViewCommand): JsMapViewCommand? =
            if (oldCommand.javaClass == newCommand.javaClass) newCommand else null
    },
    SEND_ALL {
        override fun merge(oldCommand: JsMapViewCommand, newCommand: JsMapViewCommand): JsMapViewCommand? = null
    },
}
