package com.syrefen.dashboard.main

import com.syrefen.dashboard.DashboardAction
import com.syrefen.dashboard.DashboardScope
import kotlinx.coroutines.flow.Flow

/**
 * The scope the dashboard's blocks are drawn in: they hear the dashboard's refreshes through it.
 */
class DashboardListener(private val viewModel: DashboardViewModel) : DashboardScope {

    override val events: Flow<DashboardAction>
        get() = viewModel.events
}
