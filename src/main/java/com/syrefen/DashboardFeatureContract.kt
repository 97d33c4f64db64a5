package com.syrefen

/**
 * The event dashboard, for the screens that open an event.
 */
interface DashboardFeatureContract {

    /**
     * The dashboard screen of the event, or null when the event has no dashboard.
     */
    suspend fun dashboard(eventId: Long): Any?
}
