/*
 * Creates the orientation event bus, which uses the container's main handler and starts from
 * OrientationMode.DEFAULT as its initial value.
 */
package ru.brisarex.geo.mapssdk

import map.OrientationMode
import ru.brisarex.geo.mapssdk.eventbus.OrientationEventBus

internal class OrientationEventBusInit(private val container: DepsContainer) :
    () -> OrientationEventBus {
    override fun invoke(): OrientationEventBus = OrientationEventBus(
        mainHandler = mainHandler(container),
        initialValue = OrientationMode.DEFAULT,
    )
}
