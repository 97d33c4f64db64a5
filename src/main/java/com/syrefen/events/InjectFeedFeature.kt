/*
 * Provides the FeedFeature by resolving it from the key factory's Koin container on every call.
 */
package com.syrefen.events

import com.syrefen.FeedFeature
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectFeedFeature(thisInject: EventComponentViewKeyFactory) : () -> FeedFeature {
    private val thisInject: KoinComponent = thisInject
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null

    /**
     * The declared return type is what Koin's reified get looks up, here FeedFeature.
     */
    override fun invoke(): FeedFeature = thisInject.getKoin().get(qualifier, parameters)
}
