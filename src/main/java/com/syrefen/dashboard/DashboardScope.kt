package com.syrefen.dashboard

import kotlinx.coroutines.flow.Flow

/**
 * What the dashboard's blocks are drawn in: the dashboard's actions (refresh), which the blocks
 * answer by reloading.
 */
interface DashboardScope {

    val events: Flow<DashboardAction>
}
