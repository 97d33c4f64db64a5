/*
 * Builds a DashboardKey from the dashboard component's name after reading the factory's dashboard
 * feature; the event id is not passed on.
 */
package com.syrefen.events

import com.syrefen.api.content.entities.EventComponent
import com.syrefen.dashboard.main.DashboardKey

internal class DashboardKeyLambda(
    private val factory: EventComponentViewKeyFactory,
) : suspend (EventComponent.Dashboard, Long) -> Any {

    override suspend fun invoke(component: EventComponent.Dashboard, eventId: Long): Any {
        // resolves the injected feature before the key is built
        factory.dashboardFeature.value
        return DashboardKey(component.name)
    }
}
