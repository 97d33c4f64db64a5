/*
 * Creates a MyLocationBtnController from two buses held by the container: the location event bus
 * and the my-location button event bus.
 */
package ru.brisarex.geo.mapssdk

import mylocation.MyLocationBtnController

internal class MyLocationBtnControllerInit(private val container: DepsContainer) :
    () -> MyLocationBtnController {
    override fun invoke(): MyLocationBtnController = MyLocationBtnController(
        locationEventBus = container.`_locationEventBus`,
        myLocationBtnEventBus = container.`_myLocationBtnEventBus`,
    )
}
