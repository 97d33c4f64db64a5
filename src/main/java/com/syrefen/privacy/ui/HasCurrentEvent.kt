package com.syrefen.privacy.ui

/**
 * Returns true unless the repository's current event id equals -1.
 */
internal suspend fun PrivacyPolicyModel.hasCurrentEvent(): Boolean {
    return repository.value.currentEvent() != -1L
}
