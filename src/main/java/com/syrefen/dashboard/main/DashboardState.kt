package com.syrefen.dashboard.main

/**
 * What the dashboard screen shows: its data, an error, or one of the states below.
 */
sealed interface DashboardState

/**
 * The dashboard is being fetched.
 */
object LoadingState : DashboardState {
    override fun toString(): String = "Loading"
}

/**
 * The event has no dashboard content (nothing found).
 */
object EmptyState : DashboardState {
    override fun toString(): String = "Empty"
}
