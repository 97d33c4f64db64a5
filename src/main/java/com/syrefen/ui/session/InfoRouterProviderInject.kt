/*
 * Acts as a provider of InfoProvider, looking it up in SessionInfoRouter's delegated Koin
 * container on each call.
 */
package com.syrefen.ui.session

import F5.InfoProvider
import org.koin.core.component.KoinComponent

class InfoRouterProviderInject(
    component: SessionInfoRouter,
) : Function0<InfoProvider>, KoinComponent by component {

    override fun invoke() = getKoin().get<InfoProvider>()
}
