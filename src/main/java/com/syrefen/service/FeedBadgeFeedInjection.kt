/*
 * Looks up a FeedSource in the Koin container that the given FeedBadgeSource reaches, with no
 * qualifier or parameters, as a no-argument function a lazy property can take.
 */
package com.syrefen.service

import com.syrefen.feeds.FeedSource
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class FeedBadgeFeedInjection(badgeSource: FeedBadgeSource) : Function0<FeedSource> {
    private val component: KoinComponent = badgeSource
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null

    override fun invoke(): FeedSource = component.getKoin().get(qualifier, parameters)
}
