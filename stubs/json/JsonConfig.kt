// Stand-in for the web map SDK (ru.brisarex.geo.mapssdk / ru.pelraro.maps.sdk: an outside maps
// host, not served): written from the given SDK files' calls, called members only.
package json

import com.squareup.moshi.Moshi
import ru.brisarex.geo.mapssdk.map.webview.JsonMarker
import ru.brisarex.geo.mapssdk.map.webview.JsonMarkerJsonAdapter

/** The Moshi the map's commands are written with; it knows the page's marker form. */
class JsonConfig(base: Moshi) {
    val moshi: Moshi = base.newBuilder().add(JsonMarker::class.java, JsonMarkerJsonAdapter()).build()
}
