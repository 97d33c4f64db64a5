/*
 * Creates the my-location button event bus, which uses the container's main handler and starts
 * from MyLocationBtnEvent.None as its initial value.
 */
package ru.brisarex.geo.mapssdk

import mylocation.MyLocationBtnEventBus
import ru.brisarex.geo.mapssdk.currentlocation.MyLocationBtnEvent

internal class MyLocationBtnEventBusInit(private val container: DepsContainer) :
    () -> MyLocationBtnEventBus {
    override fun invoke(): MyLocationBtnEventBus = MyLocationBtnEventBus(
        mainHandler = mainHandler(container),
        initialValue = MyLocationBtnEvent.None
    )
}
