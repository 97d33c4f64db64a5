package com.syrefen.dashboard.main

/**
 * Whose dashboard is shown: the event [id] (its profile is the signed-in attendee's).
 */
data class DashboardSession(val id: Long)
