/*
 * Resolves WebViewFactory from the Koin container of the delegated SessionInfoRouter each time it
 * is invoked, serving as a provider.
 */
package com.syrefen.ui.session

import org.koin.core.component.KoinComponent
import com.syrefen.web.WebViewFactory

class InfoRouterWebViewInject(
    component: SessionInfoRouter,
) : Function0<WebViewFactory>, KoinComponent by component {

    override fun invoke() = getKoin().get<WebViewFactory>()
}
