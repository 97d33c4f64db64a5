/*
 * Resolves the WebViewFactory from the key factory's Koin container each time it is invoked,
 * asking for the unnamed definition.
 */
package com.syrefen.events

import com.syrefen.web.WebViewFactory
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectWebViewFactory(thisInject: EventComponentViewKeyFactory) : () -> WebViewFactory {
    private val thisInject: KoinComponent = thisInject
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null

    /**
     * The return type tells Koin's reified get which type to look up.
     */
    override fun invoke(): WebViewFactory = thisInject.getKoin().get(qualifier, parameters)
}
