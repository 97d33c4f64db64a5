/*
 * Looks up the privacy policy URL in settings for the flow and current event; the result may be
 * null.
 */
package com.syrefen.privacy.ui

internal suspend fun PrivacyPolicyModel.getPrivacyPolicyUrl(): String? {
    return settings.value.privacyPolicyUrl(flow, repository.value.currentEvent())
}
