// Stand-in for the web map SDK (ru.brisarex.geo.mapssdk / ru.pelraro.maps.sdk: an outside maps
// host, not served): written from the given SDK files' calls, called members only.
package ru.brisarex.geo.mapssdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import async.AsyncRunner
import com.squareup.moshi.Moshi
import errors.ErrorDispatcher
import java.util.concurrent.ExecutorService
import reporting.Reporter
import ru.brisarex.geo.mapssdk.eventbus.EventBus
import ru.brisarex.geo.mapssdk.eventbus.LocationEventBus
import ru.brisarex.geo.mapssdk.eventbus.OrientationEventBus

/**
 * The objects one map view shares: the page's event bus, the runner of its background work, its
 * error dispatcher and its controller once made; the location and orientation buses that the
 * current location marker listens to.
 */
class DepsContainer {
    internal val mainHandler = Handler(Looper.getMainLooper())

    internal val _executorService: ExecutorService by lazy(ExecutorServiceInit)
    internal val _locationEventBus: LocationEventBus by lazy(LocationEventBusInit(this))
    internal val _orientationEventBus: OrientationEventBus by lazy(OrientationEventBusInit(this))

    val mapEventBus = EventBus(mainHandler)
    val mapSettings: AsyncRunner by lazy(AsyncRunnerInit(this))
    val errorDispatcher: ErrorDispatcher by lazy(ErrorDispatcherInit(this))
    val locationEventBus get() = _locationEventBus
    val orientationEventBus get() = _orientationEventBus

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

/** The main thread's handler of the container, on which its buses and dispatcher deliver. */
internal fun mainHandler(container: DepsContainer): Handler = container.mainHandler
