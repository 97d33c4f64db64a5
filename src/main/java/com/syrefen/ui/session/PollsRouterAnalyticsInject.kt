/*
 * Provides Analytics on demand by resolving it, on each invoke, from the Koin container reached
 * through the delegated DetailsRouterKoin component.
 */
package com.syrefen.ui.session

import org.koin.core.component.KoinComponent
import com.syrefen.attendees.ui.details.DetailsRouterKoin
import app.di.modules.Analytics

class PollsRouterAnalyticsInject(
    component: DetailsRouterKoin,
) : Function0<Analytics>, KoinComponent by component {

    override fun invoke() = getKoin().get<Analytics>()
}
