// Stand-in for the web map SDK (ru.brisarex.geo.mapssdk / ru.pelraro.maps.sdk: an outside maps
// host, not served): written from the given SDK files' calls, called members only.
package reporting

import android.util.Log

/** The SDK's reports: to the log under the tag "MapsSdk". */
class Reporter {
    fun report(message: String) {
        Log.i("MapsSdk", message)
    }
}
