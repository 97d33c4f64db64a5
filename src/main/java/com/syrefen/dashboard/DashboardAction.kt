package com.syrefen.dashboard

/**
 * A refresh of the dashboard; [silently] when it comes on resume rather than from the user.
 */
data class DashboardAction(val silently: Boolean)
