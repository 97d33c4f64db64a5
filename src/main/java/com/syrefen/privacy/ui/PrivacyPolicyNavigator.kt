package com.syrefen.privacy.ui

/**
 * Where the privacy policy screen goes once the policy is accepted.
 */
interface PrivacyPolicyNavigator {

    /**
     * The current event's dashboard, or the menu.
     */
    suspend fun openCurrentEvent()

    /**
     * The list of events, when no event is chosen yet.
     */
    fun openEvents()
}
