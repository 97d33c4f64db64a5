// Stand-in for the web map SDK (ru.brisarex.geo.mapssdk / ru.pelraro.maps.sdk: an outside maps
// host, not served): written from the given SDK files' calls, called members only.
package ru.brisarex.geo.mapssdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import async.AsyncRunner
import com.squareup.moshi.Moshi
import errors.ErrorDispatcher
import reporting.Reporter
import ru.brisarex.geo.mapssdk.eventbus.EventBus

/**
 * The objects one map view shares: the page's event bus, the runner of its background work, its
 * error dispatcher and its controller once made; the location and orientation buses that the
 * current location marker listens to.
 */
class DepsContainer {
    private val mainHandler = Handler(Looper.getMainLooper())

    val mapEventBus = EventBus(mainHandler)
    val mapSettings = AsyncRunner()
    val errorDispatcher = ErrorDispatcher(mainHandler)
    val locationEventBus = EventBus(mainHandler)
    val orientationEventBus = EventBus(mainHandler)

    /** The page draws the overlays and layers itself: the stand-in has nothing to set up. */
    val overlayRenderer = Any()
    val overlayFactory = Any()
    val layerManager = Any()

    var mapController: MapController? = null

    fun createAssetProvider(context: Context): Reporter = Reporter()

    companion object {
        @JvmStatic
        val moshi: Moshi = Moshi.Builder().build()
    }
}
