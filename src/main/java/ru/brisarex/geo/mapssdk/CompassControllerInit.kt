/*
 * Creates a CompassController wired to the container's my-location button bus and its orientation
 * bus.
 */
package ru.brisarex.geo.mapssdk

import compass.CompassController

internal class CompassControllerInit(private val container: DepsContainer) : () -> CompassController {
    /**
     * The orientation event bus is what fills the magnetometerEventBus parameter.
     */
    override fun invoke(): CompassController = CompassController(
        myLocationBtnEventBus = container.`_myLocationBtnEventBus`,
        magnetometerEventBus = container.`_orientationEventBus`,
    )
}
