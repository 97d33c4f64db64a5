package com.syrefen.auth.selectmethod

/**
 * Returns true if the authentication is turned on for the current event or false otherwise.
 */
internal suspend fun AuthSelectMethodModel.isAuthRequired(): Boolean {
    // Checked per event id, so each event can answer differently.
    return analyticsTracker.isAuthRequired(info.eventId)
}
