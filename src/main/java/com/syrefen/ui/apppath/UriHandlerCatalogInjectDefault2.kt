package com.syrefen.ui.apppath

import com.syrefen.CatalogFeature
import kotlin.jvm.internal.Lambda
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves CatalogFeature from the handler's Koin container with no qualifier or parameters; each
 * invoke asks Koin again.
 */
class UriHandlerCatalogInjectDefault2(handler: UriHandlerCatalog) : Lambda<Any?>(0), () -> Any? {
    private val thisInject: KoinComponent = handler
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null

    override fun invoke(): Any? =
        thisInject.getKoin().get<Any?>(CatalogFeature::class, qualifier, parameters)
}
