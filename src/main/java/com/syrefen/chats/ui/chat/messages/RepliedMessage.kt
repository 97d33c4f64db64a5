/*
 * Carries everything MessageDetailsView.bind shows for a quoted message, with the attachment
 * optional.
 */
package com.syrefen.chats.ui.chat.messages

import android.text.SpannableString

internal data class RepliedMessage(
    val messageId: String,
    val message: SpannableString,
    val authorName: String,
    val attachment: RepliedAttachment?,
    val dateText: String,
)
