/*
 * Builds the accept text from settings for the current event, then renders it as rich text using
 * the model's style.
 */
package com.syrefen.privacy.ui

import com.syrefen.richtext.RichTextRenderer

internal suspend fun PrivacyPolicyModel.getAcceptText(): CharSequence {
    val rawText = settings.value.acceptText(flow, repository.value.currentEvent())
    return (resources.value as RichTextRenderer).render(rawText, richTextStyle)
}
