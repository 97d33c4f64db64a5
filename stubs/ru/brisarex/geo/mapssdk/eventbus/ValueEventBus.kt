// Stand-in for the web map SDK (ru.brisarex.geo.mapssdk / ru.pelraro.maps.sdk: an outside maps
// host, not served): written from the given SDK files' calls, called members only.
package ru.brisarex.geo.mapssdk.eventbus

import android.os.Handler
import map.MapLocation
import map.OrientationMode

/** A bus that holds its last value: each subscriber gets it, then every later one, on the main handler. */
open class ValueEventBus<T>(private val mainHandler: Handler, initialValue: T) {
    var value: T = initialValue
        private set

    private val subscribers = mutableListOf<(T) -> Unit>()

    fun subscribe(subscriber: (T) -> Unit) {
        subscribers += subscriber
        val current = value
        mainHandler.post { subscriber(current) }
    }

    fun post(newValue: T) {
        value = newValue
        mainHandler.post { subscribers.toList().forEach { it(newValue) } }
    }
}

/** The device's location as the SDK's current location marker follows it. */
class LocationEventBus(mainHandler: Handler, initialValue: MapLocation) : ValueEventBus<MapLocation>(mainHandler, initialValue)

/** The device's heading mode as the SDK's current location marker follows it. */
class OrientationEventBus(mainHandler: Handler, initialValue: OrientationMode) :
    ValueEventBus<OrientationMode>(mainHandler, initialValue)
