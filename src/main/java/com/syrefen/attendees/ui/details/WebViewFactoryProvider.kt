/*
 * Resolves a WebViewFactory from the given component's Koin container on each invocation.
 */
package com.syrefen.attendees.ui.details

import com.syrefen.web.WebViewFactory
import org.koin.core.component.KoinComponent

internal class WebViewFactoryProvider(
    private val inject: KoinComponent
) : () -> WebViewFactory {

    override fun invoke(): WebViewFactory = inject.getKoin().get<WebViewFactory>()
}
