/*
 * Provides TrackActions by looking them up in the key factory's Koin container on every call.
 */
package com.syrefen.events

import com.syrefen.TrackActions
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectTrackActions(thisInject: EventComponentViewKeyFactory) : () -> TrackActions {
    private val thisInject: KoinComponent = thisInject
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null

    /**
     * A missing definition makes Koin's get throw at this call.
     */
    override fun invoke(): TrackActions = thisInject.getKoin().get(qualifier, parameters)
}
