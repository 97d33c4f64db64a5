/*
 * Supplies the ZoomController by resolving it from the key factory's Koin container on every
 * invocation, without qualifier or parameters.
 */
package com.syrefen.events

import com.syrefen.zoom.ZoomController
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectZoomController(thisInject: EventComponentViewKeyFactory) : () -> ZoomController {
    /**
     * Held as a KoinComponent so that getKoin is available.
     */
    private val thisInject: KoinComponent = thisInject
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null

    override fun invoke(): ZoomController = thisInject.getKoin().get(qualifier, parameters)
}
