/*
 * Creates a LocationEventBus that uses the container's main handler and starts with
 * MapLocation.DEFAULT as its current value.
 */
package ru.brisarex.geo.mapssdk

import map.MapLocation
import ru.brisarex.geo.mapssdk.eventbus.LocationEventBus

internal class LocationEventBusInit(private val container: DepsContainer) :
    () -> LocationEventBus {
    override fun invoke(): LocationEventBus = LocationEventBus(
        mainHandler = mainHandler(container),
        initialValue = MapLocation.DEFAULT,
    )
}
