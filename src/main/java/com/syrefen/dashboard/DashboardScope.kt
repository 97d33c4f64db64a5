package com.syrefen.dashboard

import kotlinx.coroutines.flow.Flow

/**
 * What the dashboard's blocks are drawn in: the dashboard's actions (refresh), which the blocks
 * answer by reloading.
 */
interface DashboardScope {

    val events: Flow<DashboardAction>
}

/**
 * Runs [block] now and again at each refresh of the dashboard, until the caller's coroutine ends
 * (a block's LaunchedEffect: it reloads when it comes into view and on each refresh).
 */
suspend fun DashboardScope.launchedEffect(block: suspend () -> Unit) {
    block()
    events.collect { block() }
}
