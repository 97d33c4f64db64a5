/*
 * Looks up the CatalogFeature through the key factory's Koin container whenever it is invoked, so
 * nothing is resolved at construction.
 */
package com.syrefen.events

import com.syrefen.CatalogFeature
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectCatalogFeature(thisInject: EventComponentViewKeyFactory) : () -> CatalogFeature {
    /**
     * The factory is kept as a KoinComponent, which it must implement.
     */
    private val thisInject: KoinComponent = thisInject
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null

    override fun invoke(): CatalogFeature = thisInject.getKoin().get(qualifier, parameters)
}
