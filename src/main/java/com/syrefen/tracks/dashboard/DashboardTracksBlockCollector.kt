/*
 * collect subscribes to dashboardScope.events and hands the emissions to a new
 * DashboardResultCollector built around the listener.
 */
package com.syrefen.tracks.dashboard

import com.syrefen.dashboard.DashboardScope
import kotlinx.coroutines.CoroutineScope

// Forwards the dashboard's events to the view model.
class DashboardTracksBlockCollector(
    private val dashboardScope: DashboardScope,
    private val viewModel: DashboardListener,
) {

    suspend fun collect(scope: CoroutineScope) {
        dashboardScope.events.collect(DashboardResultCollector(viewModel))
    }
}
