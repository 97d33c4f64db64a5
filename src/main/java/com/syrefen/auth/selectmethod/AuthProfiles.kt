package com.syrefen.auth.selectmethod

/**
 * Returns profiles with the specified last name associated with the current event.
 */
internal suspend fun AuthSelectMethodModel.getAuthProfiles(lastName: String): List<AuthProfile>? {
    // A null list from the repository is passed to the caller unchanged.
    return authProfilesRepository.getProfiles(stateStore.getEventCode(info.eventId), lastName)
}
