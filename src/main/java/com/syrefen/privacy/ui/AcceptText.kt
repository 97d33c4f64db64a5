package com.syrefen.privacy.ui

internal suspend fun PrivacyPolicyModel.getAcceptText(): CharSequence {
    // The raw text depends on the flow and current event before rich rendering.
    val rawText = settings.value.acceptText(flow, repository.value.currentEvent())
    return resources.value.render(rawText, richTextStyle)
}
