/*
 * Supplies Analytics on each invoke, resolving it from the Koin container that SessionInfoRouter
 * exposes by delegation.
 */
package com.syrefen.ui.session

import org.koin.core.component.KoinComponent
import app.di.modules.Analytics

class InfoRouterAnalyticsInject(
    component: SessionInfoRouter,
) : Function0<Analytics>, KoinComponent by component {

    override fun invoke() = getKoin().get<Analytics>()
}
