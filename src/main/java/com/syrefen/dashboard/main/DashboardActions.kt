package com.syrefen.dashboard.main

/**
 * What the dashboard screen asks of its model.
 */
interface DashboardActions {

    /** Loads the dashboard again (the retry of the error screen). */
    fun onReloadClick()
}
