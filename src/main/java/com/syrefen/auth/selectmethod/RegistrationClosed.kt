package com.syrefen.auth.selectmethod

/**
 * Returns true if the registration is turned off for the event or false otherwise.
 */
internal suspend fun AuthSelectMethodModel.isRegistrationClosed(): Boolean {
    // Checked per event id, so each event can answer differently.
    return analyticsTracker.isRegistrationClosed(info.eventId)
}
