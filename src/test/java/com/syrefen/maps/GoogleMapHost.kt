package com.syrefen.maps

import android.os.IInterface
import com.google.android.gms.internal.maps.zzaj
import com.google.android.gms.internal.maps.zzk
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.zzav
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import java.lang.reflect.Method
import java.lang.reflect.Proxy

/**
 * The map host's part for a test (Google Play services' map engine, which Robolectric lacks): a
 * GoogleMap whose engine keeps the markers laid on it and taps them as a finger would.
 */
class GoogleMapHost {
    private val markers = LinkedHashMap<String, MarkerOptions>()
    private var markerClicks: zzav? = null
    private val handles = HashMap<String, zzaj>()

    val map: GoogleMap

    init {
        BitmapDescriptorFactory.zza(engine(zzk::class.java) { _, _ -> null })
        map = GoogleMap(engine(IGoogleMapDelegate::class.java) { method, args ->
            when (method.name) {
                "addMarker" -> {
                    val id = "m${handles.size}"
                    markers[id] = args!![0] as MarkerOptions
                    engine(zzaj::class.java) { m, _ -> if (m.returnType == String::class.java) id else null }
                        .also { handles[id] = it }
                }
                "setOnMarkerClickListener" -> {
                    markerClicks = args!![0] as zzav?
                    Unit
                }
                else -> null
            }
        })
    }

    /** Taps the last marker laid with [title]. */
    fun tap(title: String) {
        val id = markers.entries.last { it.value.title == title }.key
        markerClicks!!.zzb(handles.getValue(id))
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

    private fun default(type: Class<*>): Any? = when {
        type == Boolean::class.javaPrimitiveType -> false
        type == Int::class.javaPrimitiveType -> 0
        type == Float::class.javaPrimitiveType -> 0f
        type == Double::class.javaPrimitiveType -> 0.0
        type == Long::class.javaPrimitiveType -> 0L
        type == String::class.java -> ""
        type.isInterface && IInterface::class.java.isAssignableFrom(type) -> engine(type) { _, _ -> null }
        type.isInterface && type.name.startsWith("com.google.android.gms") -> engine(type) { _, _ -> null }
        else -> null
    }
}
