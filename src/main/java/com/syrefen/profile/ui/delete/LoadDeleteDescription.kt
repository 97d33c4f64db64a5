/*
 * Loads the deletion description for the profile's event and stores it in the view model's state.
 * The work runs in viewModelScope, so it ends when the view model is cleared. The event id is
 * looked up first and is then used to fetch the event's strings.
 */
package com.syrefen.profile.ui.delete

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import logging.Logger

/** Starts reading the event's description of the deletion, as the view model is made. */
fun DeleteProfileViewModel.launchDescription() {
    viewModelScope.launch { loadDeleteDescription() }
}

private suspend fun DeleteProfileViewModel.loadDeleteDescription() {
    try {
        val eventId = eventsRepository.getEventId(profileId)
        val apiEvent = eventDetails.api.getStrings(profileId, eventId)
        // Null here stores no description, whether profileDelete or its text is missing.
        val description = apiEvent.profileDelete?.description
        state = state.copy(description = description)
    } catch (error: Throwable) {
        // Failures are only logged, so the description keeps its earlier value.
        Logger.log("ProfileReport", 4, "Can't read delete profile description", error)
    }
}
