/*
 * Hosts a web-based map view: public calls are turned into commands sent through runCommand, and
 * map events arriving on webViewEventBus update a cached MapState and are then passed to the
 * registered listeners. Cluster markers are prepared off the calling path with asyncRunner: each
 * marker bitmap is hashed by its pixels, and schemeHandler keeps id-to-hash, hash-to-image and
 * hash reference-count maps in step as clusters are added and removed. After a MapReadyEvent, each
 * later MapIdleEvent can replay pending actions and re-add stored clusters. onCreate must run
 * before touch events arrive, because it assigns the lateinit gesture detector that onTouchEvent
 * uses.
 */
package ru.brisarex.geo.mapssdk.map.webview

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.util.Base64
import android.util.Log
import android.view.MotionEvent
import androidx.core.view.GestureDetectorCompat
import async.AsyncRunner
import com.squareup.moshi.Types
import command.MapCommand
import command.MapCommandAbort
import config.ErrorResponseMapper
import config.LinkTextImageItem
import config.MapAssetsIngester
import config.SendMessageParams
import config.WebViewSettings
import errors.ErrorDispatcher
import json.JsonConfig
import map.Cluster
import map.LatLon
import map.MapBounds
import map.MapCommonEvent
import map.MapLocation
import map.Point2
import mapevent.ClusterClickEvent
import mapevent.MapClickEvent
import mapevent.MapIdleEvent
import mapevent.MapInitEvent
import mapevent.MapLoadErrorEvent
import mapevent.MapLongClickEvent
import mapevent.MapReadyEvent
import mapevent.MapViewEvent
import mapevent.MarkerClickEvent
import mapevent.MoveEndEvent
import mapevent.MoveEvent
import mapevent.MoveStartEvent
import mapevent.RotateEndEvent
import mapevent.RotateEvent
import mapevent.RotateStartEvent
import mapevent.ZoomEndEvent
import mapevent.ZoomEvent
import mapevent.ZoomStartEvent
import reporting.Reporter
import ru.brisarex.geo.data.MapEventType
import ru.brisarex.geo.mapssdk.MapsSdkConfig
import ru.brisarex.geo.mapssdk.eventbus.EventBus
import ru.brisarex.geo.mapssdk.map.webview.js.AddCluster
import ru.brisarex.geo.mapssdk.map.webview.js.MapMarker
import ru.brisarex.geo.mapssdk.map.webview.js.RemoveCluster
import ru.brisarex.geo.mapssdk.map.webview.js.SetCurrentLocation
import ru.brisarex.geo.mapssdk.map.webview.js.SetCurrentLocationHidden
import ru.brisarex.geo.mapssdk.map.webview.js.SetCurrentLocationImage
import ru.brisarex.geo.mapssdk.map.webview.js.SetDriveMode

class MapWebViewDelegate(
    context: Context,
    private val webViewEventBus: EventBus,
    private val asyncRunner: AsyncRunner,
    ingestMapAssets: MapAssetsIngester,
    private val errorDispatcher: ErrorDispatcher,
    errorResponse: ErrorResponseMapper,
    ingestMapJs: WebViewSettings,
    private val reporter: Reporter,
    webViewSettings: WebViewSettings,
    private val jsonConfig: JsonConfig,
    linkTextImageItem: LinkTextImageItem,
    sendMessageParams: SendMessageParams
) : ChatMessagesUploader(context, webViewSettings) {

    /**
     * Commands held back until the map is idle; on idle each one is only checked by type.
     */
    private val pendingEvents = mutableListOf<MapCommand>()

    /**
     * Actions run on each qualifying MapIdleEvent after the map has reported ready.
     */
    private val pendingActions = mutableListOf<() -> Unit>()

    /**
     * Clusters that onCreate's idle handler passes to addClusterToMap again.
     */
    internal val clusters = mutableListOf<Cluster>()

    /**
     * Latest zoom, center and rotate events; each part stays null until its first event arrives.
     */
    private var mapState = MapState(null, null, null)

    private var currentLocation: MapLocation? = null

    /**
     * Returned by zoom until a ZoomEvent has been seen.
     */
    private val defaultZoom: Double = MapsSdkConfig.Defaults.zoom

    /**
     * Colour sent with SetCurrentLocationImage; also what currentLocationMarkerColor returns until
     * it is changed.
     */
    private var baseColorHex: String = "#2688EB"

    private fun setCurrentLocationBaseColorHex(hex: String) {
        // Skipping equal values means repeated calls with the same colour send no command.
        if (baseColorHex == hex) return
        baseColorHex = hex
        runCommand(SetCurrentLocationImage(baseColorHex))
    }

    /**
     * Null until the first RotateEvent.
     */
    val bearing: Double?
        get() = mapState.rotate?.bearing

    /**
     * Copies only latitude and longitude from the last MoveEvent; null before any move.
     */
    val centerCoordinates: LatLon?
        get() = mapState.center?.let {
            LatLon(
                it.latitude,
                it.longitude
            )
        }

    val currentLocationMarkerColor: String
        get() = baseColorHex

    /**
     * Cancels asyncRunner work before the base class releases its own resources.
     */
    override fun release() {
        asyncRunner.cancel()
        super.release()
    }

    fun addClusterToMap(cluster: Cluster) {
        // The task builds the payload; the callback then receives the returned string and sends it
        // as an AddCluster command with the fixed id "main".
        asyncRunner.execute<String>(
            task = {
                val markersJsonAdapter =
                    jsonConfig.moshi.adapter<List<JsonMarker>>(
                        Types.newParameterizedType(List::class.java, JsonMarker::class.java)
                    )

                // Обновление карты хешей маркера.
                val jsonMarkers = cluster.markers.map { clusterMarker ->
                    val image = clusterMarker.imageSrc.value as Bitmap

                    // Pixel size is converted to density-independent units, e.g. a 96 px bitmap at
                    // density 2.0 gives width 48.
                    val width = (image.width / Resources.getSystem().displayMetrics.density).toInt()
                    val height = (image.height / Resources.getSystem().displayMetrics.density).toInt()

                    val marker = MapMarker(
                        id = clusterMarker.id,
                        width = width,
                        height = height,
                        alignment = clusterMarker.alignment,
                        image = image
                    )

                    // Расчет хеша изображения маркера.
                    val hash = try {
                        // Hash depends only on pixel contents, so two markers with identical
                        // bitmaps share one hash and one stored image.
                        val argbPixels = IntArray(marker.image.width * marker.image.height)
                        marker.image.getPixels(
                            argbPixels,
                            0,
                            marker.image.width,
                            0,
                            0,
                            marker.image.width,
                            marker.image.height
                        )

                        argbPixels.contentHashCode()
                    } catch (t: Throwable) {
                        // Any failure while reading pixels leaves the hash null, so the image is
                        // not stored and the JSON hash field becomes the string "null".
                        null
                    }

                    if (hash != null) {
                        schemeHandler.let {
                            // A marker added again with the same image is counted only once.
                            val alreadyCounted = it.idToHash[marker.id] == hash

                            // Обновление карты «id маркера|хеш».
                            it.idToHash[marker.id] = hash

                            // Обновление хранилища хеш|Bitmap.
                            it.hashToImage[hash] = marker.image

                            // Счётчик для учёта количества маркеров с одинаковыми изображениями.
                            if (!alreadyCounted) {
                                // Example: markers a and b with the same image give a count of 2;
                                // adding a again with that image leaves it at 2.
                                it.hashRefCounts[hash] = it.hashRefCounts.getOrElse(hash) { 0 } + 1
                            }
                        }
                    }

                    // Position is written longitude first, then latitude, both as strings.
                    JsonMarker(
                        id = marker.id,
                        hash = hash.toString(),
                        position = arrayOf(
                            clusterMarker.coordinates.longitude.toString(),
                            clusterMarker.coordinates.latitude.toString()
                        ),
                        iconWidth = marker.width,
                        iconHeight = marker.height,
                        alignmentX = marker.alignment.offsetX,
                        alignmentY = marker.alignment.offsetY
                    )
                }

                with(markersJsonAdapter) {
                    // Encoded with NO_WRAP so the Base64 string has no line breaks.
                    val markerToStringBytes = toJson(jsonMarkers).toByteArray()
                    Base64.encodeToString(markerToStringBytes, Base64.NO_WRAP)
                }
            },
            onUiThreadExecutionBefore = { markersData ->
                runCommand(
                    AddCluster(
                        markersData = markersData,
                        id = "main",
                        maxZoom = cluster.radius,
                        extraOptions = cluster.textColor,
                        selectedIcon = cluster.backgroundColor
                    )
                )
            },
            onError = { Log.e("MapWebViewDelegate", "Cluster markers could not be prepared", it) }
        )
    }

    /**
     * Set by MapReadyEvent; until then MapIdleEvent triggers no replay.
     */
    private var mapReady = false

    /**
     * Must be called before touch handling, since it assigns detector.
     */
    fun onCreate(onAttachedToWindow: () -> Unit) {
        super.setup(onAttachedToWindow)
        isLongClickable = true

        // State is updated before listeners run, so zoom, bearing and similar getters already
        // reflect the event inside a listener.
        webViewEventBus.subscribe { event ->
            mapState = when (event) {
                is ZoomEvent -> mapState.copy(zoom = event)
                is MoveEvent -> mapState.copy(center = event)
                is RotateEvent -> mapState.copy(rotate = event)
                else -> mapState
            }

            when {
                event is MapReadyEvent -> {
                    mapReady = true
                }
                (mapReady && event is MapIdleEvent) -> {
                    // Because && binds tighter than ||, this runs when both pending lists are
                    // non-empty, or whenever any cluster is stored.
                    if (pendingActions.isNotEmpty() && pendingEvents.isNotEmpty() || clusters.isNotEmpty()) {
                        pendingEvents.forEach {
                            when (it) {
                                is MapCommandAbort -> {
                                    throw NullPointerException()
                                }
                                else -> {
                                }
                            }
                        }

                        pendingActions.forEach { it() }

                        // Each stored cluster is prepared and sent again through addClusterToMap.
                        clusters.forEach { addClusterToMap(it) }
                    }
                }
                else -> {
                }
            }

            // Iterates over a copy of the listener map, so a listener that registers another one
            // does not change this pass.
            listeners.toMap().values.forEach { it(event) }
        }

        // Screen density is handed to GestureListener together with this view.
        val x = context.resources.displayMetrics.density
        detector = GestureDetectorCompat(context, GestureListener(this, x))
    }

    /**
     * Sends the removal for id "main" first, then releases the image bookkeeping for the markers
     * of every stored cluster.
     */
    fun removeCluster() {
        val clusterId = "main"
        runCommand(RemoveCluster(clusterId))
        clusters
            .toList()
            .forEach { cluster -> // Отфильтровывание идентификаторов маркеров удаляемого кластера.
                cluster.markers.forEach { marker ->
                    schemeHandler.let {
                        // Markers with no stored hash, such as those whose pixel read failed, are
                        // skipped.
                        val hash = it.idToHash[marker.id] ?: return@let

                        // Удаление связи «id маркера|хеш».
                        it.idToHash.remove(marker.id)

                        // Уменьшение счётчика маркеров с этим хешем.
                        val hashRefCount = it.hashRefCounts.getOrElse(hash) { 0 }
                        // Example: a count of 2 drops to 1 and the shared image stays; when it is
                        // 1 or missing, both the count and the image are removed.
                        if (hashRefCount > 1) {
                            it.hashRefCounts[hash] = hashRefCount - 1
                            return@forEach
                        } else {
                            // Можно удалить хеш и изображение.
                            it.hashRefCounts.remove(hash)
                            it.hashToImage.remove(hash)
                        }
                    }
                }
            }
        clusters.removeAll { clusterId == "main" } // Удаление выбранного кластера.
    }

    private lateinit var detector: GestureDetectorCompat

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The gesture detector gets the event first; the base handler runs only when the detector
        // does not consume it.
        return detector.onTouchEvent(event) || super.onTouchEvent(event)
    }

    fun setCurrentLocationMarkerColor(hex: String) {
        setCurrentLocationBaseColorHex(hex)
    }

    fun setCurrentLocation(mapLocation: MapLocation) {
        // Compared with ==, so SetCurrentLocation is sent only when the location differs from the
        // last one sent.
        if (currentLocation == mapLocation) return
        currentLocation = mapLocation
        runCommand(SetCurrentLocation(mapLocation))
    }

    fun setCurrentLocationHidden(isHidden: Boolean) {
        runCommand(SetCurrentLocationHidden(isHidden))
    }

    fun setDriveMode(uiIsDrivingMode: Boolean) {
        runCommand(SetDriveMode(uiIsDrivingMode))
    }

    /**
     * One listener per MessageExtra key; registering again with the same key replaces the previous
     * one.
     */
    private val listeners = mutableMapOf<MessageExtra, (MapViewEvent) -> Unit>()

    /**
     * Falls back to defaultZoom, so it is non-null in practice even though the type allows null.
     */
    val zoom: Double?
        get() = mapState.zoom?.zoom ?: defaultZoom

    /**
     * Null until the first ZoomEvent.
     */
    val mapScale: Double?
        get() = mapState.zoom?.scale

    /**
     * Bounds from the last MoveEvent; null before any move.
     */
    val mapBounds: MapBounds?
        get() = mapState.center?.bounds

    fun setOnMapClickListener(onCLickListener: (location: MapLocation, uiCoordinates: Point2) -> Unit) {
        listeners[MessageExtra.MapClick] = {
            if (it is MapClickEvent) {
                onCLickListener(MapLocation(it.latitude, it.longitude), it.uiCoords)
            }
        }
    }

    fun setOnMapLongClickListener(onCLickListener: (location: MapLocation, uiCoordinates: Point2) -> Unit) {
        listeners[MessageExtra.MapLongClick] = {
            if (it is MapLongClickEvent) {
                onCLickListener(MapLocation(it.latitude, it.longitude), it.uiCoords)
            }
        }
    }

    fun setOnMarkerClickListener(onCLickListener: (markerId: String, location: MapLocation) -> Unit) {
        listeners[MessageExtra.MarkerClick] = {
            if (it is MarkerClickEvent) {
                onCLickListener(it.markerId, MapLocation(it.latitude, it.longitude))
            }
        }
    }

    fun setOnClusterClickListener(onCLickListener: (location: MapLocation) -> Unit) {
        listeners[MessageExtra.ClusterClick] = {
            if (it is ClusterClickEvent) {
                onCLickListener(MapLocation(it.latitude, it.longitude))
            }
        }
    }

    /**
     * Fires only on ZoomEndEvent, not on intermediate zoom events.
     */
    fun setOnZoomChangedListener(listener: (zoom: Double, scale: Double) -> Unit) {
        listeners.remove(MessageExtra.ZoomChanged)
        listeners[MessageExtra.ZoomChanged] = {
            if (it is ZoomEndEvent) {
                listener(it.zoom, it.scale)
            }
        }
    }

    /**
     * Fires on every MoveEvent and passes the event's zoom as the scale argument.
     */
    fun setOnMapMoveListener(onMoveListener: (location: MapLocation, scale: Double, bounds: MapBounds) -> Unit) {
        listeners.remove(MessageExtra.MapMove)
        listeners[MessageExtra.MapMove] = {
            if (it is MoveEvent) {
                onMoveListener(MapLocation(it.latitude, it.longitude), it.zoom, it.bounds)
            }
        }
    }

    /**
     * Map lifecycle events (init, ready, idle, load error) are filtered out; every other event is
     * turned into a MapCommonEvent.
     */
    fun setMapCommonEventsListener(listener: (MapCommonEvent) -> Unit) {
        listeners[MessageExtra.CommonEvents] = {
            if (it !is MapInitEvent
                && it !is MapReadyEvent
                && it !is MapIdleEvent
                && it !is MapLoadErrorEvent
            ) {
                // Each field is filled only from the event type that carries it and is null
                // otherwise; for example, a MarkerClickEvent sets markerId, while its zoom,
                // bearing, coords, bounds, uiCoords and scale stay null. Event types that match no
                // branch are reported as MapEventType.None.
                listener(
                    MapCommonEvent(
                        isUserInitiated = it.isUserInitiated(),
                        eventType = when (it) {
                            is ZoomEvent -> when (it) {
                                is ZoomStartEvent -> MapEventType.ZoomStart
                                is ZoomEndEvent -> MapEventType.ZoomEnd
                                else -> MapEventType.Zoom
                            }
                            is MoveEvent -> when (it) {
                                is MoveStartEvent -> MapEventType.MoveStart
                                is MoveEndEvent -> MapEventType.MoveEnd
                                else -> MapEventType.Move
                            }
                            is MapClickEvent -> MapEventType.OnMapClicked
                            is RotateEvent -> when (it) {
                                is RotateStartEvent -> MapEventType.RotateStart
                                is RotateEndEvent -> MapEventType.RotateEnd
                                else -> MapEventType.Rotate
                            }
                            is MarkerClickEvent -> MapEventType.OnMarkerClicked
                            is MapLongClickEvent -> MapEventType.OnMapLongClicked
                            is ClusterClickEvent -> MapEventType.OnClusterClicked
                            else -> MapEventType.None
                        },
                        zoom = (it as? ZoomEvent)?.zoom,
                        bearing = (it as? RotateEvent)?.bearing,
                        coords = when (it) {
                            is MapClickEvent -> LatLon(it.latitude, it.longitude)
                            is MapLongClickEvent -> LatLon(it.latitude, it.longitude)
                            else -> null
                        },
                        bounds = (it as? MoveEvent)?.bounds,
                        markerId = (it as? MarkerClickEvent)?.markerId,
                        uiCoords = when (it) {
                            is MapClickEvent -> it.uiCoords
                            is MapLongClickEvent -> it.uiCoords
                            else -> null
                        },
                        scale = (it as? ZoomEvent)?.scale
                    )
                )
            }
        }
    }

}
