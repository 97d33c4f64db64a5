/*
 * Builds a GoogleMap on java.lang.reflect.Proxy implementations of the Play services delegate
 * interfaces, so map code runs without a real engine. engine makes each proxy. It answers equals,
 * hashCode and toString by identity and type name, and sends other calls to a lambda, whose null
 * answer default() replaces. The map proxy records laid markers and their handles and keeps the
 * click listener that tap() later calls.
 */
package com.syrefen.maps

import android.os.IInterface
import com.google.android.gms.internal.maps.zzaj
import com.google.android.gms.internal.maps.zzk
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.zzav
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.internal.IProjectionDelegate
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.VisibleRegion
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import java.lang.reflect.Method
import java.lang.reflect.Proxy

/**
 * The map host's part for a test (Google Play services' map engine, which Robolectric lacks): a
 * GoogleMap whose engine keeps the markers laid on it (each handle answering its id, position and
 * equality, as the cluster renderer's marker cache needs) and taps them as a finger would; its
 * camera stands still at [ZOOM], the whole world in sight.
 */
class GoogleMapHost {
    /**
     * Keeps insertion order, so tap's last() finds the newest marker at a position; entries go
     * when a marker is removed.
     */
    private val markers = LinkedHashMap<String, MarkerOptions>()
    /**
     * Null until the map's setOnMarkerClickListener is called; tap fails at its !! before then.
     */
    private var markerClicks: zzav? = null
    /**
     * Handles are never removed, so the next id comes from this map's size: lay m0 and m1, remove
     * m0, and the next id is m2, not a second m1.
     */
    private val handles = HashMap<String, zzaj>()

    val map: GoogleMap

    init {
        // The factory gets a proxy that answers null to every call, which engine turns into
        // default() values.
        BitmapDescriptorFactory.zza(engine(zzk::class.java) { _, _ -> null })
        map = GoogleMap(engine(IGoogleMapDelegate::class.java) { method, args ->
            when (method.name) {
                "addMarker" -> {
                    val id = "m${handles.size}"
                    // The options are kept by reference, so setPosition changes what laid and tap
                    // see.
                    val options = args!![0] as MarkerOptions
                    markers[id] = options
                    // This handle proxy is what addMarker returns, and equals holds only against
                    // this same handle.
                    engine(zzaj::class.java) { m, a ->
                        when (m.name) {
                            "zzo" -> markers.remove(id) // Marker.remove()
                            "zzj" -> options.position // Marker.getPosition()
                            "zzw" -> options.position(a!![0] as LatLng) // Marker.setPosition()
                            "zzk" -> id // Marker.getId()
                            "zzg" -> id.hashCode() // Marker.hashCode()
                            "zzE" -> a!![0] === handles[id] // Marker.equals()
                            else -> null
                        }
                    }
                        .also { handles[id] = it }
                }
                "getCameraPosition" -> CameraPosition(LatLng(0.0, 0.0), ZOOM, 0f, 0f)
                "getProjection" -> engine(IProjectionDelegate::class.java) { m, _ ->
                    when (m.name) {
                        "getVisibleRegion" -> LatLngBounds(LatLng(-85.0, -180.0), LatLng(85.0, 179.9)).let {
                            // Corners from the bounds: near-left (-85, -180), near-right (-85,
                            // 179.9), far-left (85, -180), far-right (85, 179.9).
                            VisibleRegion(it.southwest, LatLng(it.southwest.latitude, it.northeast.longitude),
                                LatLng(it.northeast.latitude, it.southwest.longitude), it.northeast, it)
                        }
                        else -> null
                    }
                }
                "setOnMarkerClickListener" -> {
                    // The nullable cast lets a null listener clear the stored one.
                    markerClicks = args!![0] as zzav?
                    Unit
                }
                else -> null
            }
        })
    }

    /** The markers on the map now (laid and not removed), each with its options. */
    val laid: Collection<MarkerOptions>
        get() = markers.values

    /** Taps the last marker laid at [position]. */
    fun tap(position: LatLng) {
        // last() throws NoSuchElementException when no marker sits at exactly that LatLng.
        val id = markers.entries.last { it.value.position == position }.key
        // Passes the very handle addMarker returned, so Marker equality against cached markers
        // holds.
        markerClicks!!.zzb(handles.getValue(id))
    }

    companion object {
        const val ZOOM = 3f
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> engine(type: Class<T>, answer: (Method, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
            when (method.name) {
                "equals" -> proxy === args!![0]
                "hashCode" -> System.identityHashCode(proxy)
                "toString" -> type.simpleName
                else -> answer(method, args) ?: default(method.returnType)
            }
        } as T

    /**
     * Primitive returns get zero values because a proxy returning null for a primitive result
     * throws NullPointerException.
     */
    private fun default(type: Class<*>): Any? = when {
        type == Boolean::class.javaPrimitiveType -> false
        type == Int::class.javaPrimitiveType -> 0
        type == Float::class.javaPrimitiveType -> 0f
        type == Double::class.javaPrimitiveType -> 0.0
        type == Long::class.javaPrimitiveType -> 0L
        type == String::class.java -> ""
        // Each call makes a new proxy, so calls chained through a returned delegate get values,
        // not null.
        type.isInterface && IInterface::class.java.isAssignableFrom(type) -> engine(type) { _, _ -> null }
        type.isInterface && type.name.startsWith("com.google.android.gms") -> engine(type) { _, _ -> null }
        else -> null
    }
}
