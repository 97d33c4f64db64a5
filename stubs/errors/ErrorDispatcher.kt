// Stand-in for the web map SDK (ru.brisarex.geo.mapssdk / ru.pelraro.maps.sdk: an outside maps
// host, not served): written from the given SDK files' calls, called members only.
package errors

import android.os.Handler
import android.util.Log

/** Hands the map's errors on: to the log, on the main handler. */
class ErrorDispatcher(private val mainHandler: Handler) {
    fun dispatch(error: Throwable) {
        mainHandler.post { Log.e("MapsSdk", "Map error", error) }
    }
}
