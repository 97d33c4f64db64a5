/*
 * Creates an AuthBehaviourStart for the flow and current event through analytics, then executes
 * it.
 */
package com.syrefen.privacy.ui

import com.syrefen.auth.service.AuthBehaviourStart

internal suspend fun PrivacyPolicyModel.authorize() {
    analytics.value.create(
        AuthBehaviourStart(flow, repository.value.currentEvent())
    ).execute()
}
