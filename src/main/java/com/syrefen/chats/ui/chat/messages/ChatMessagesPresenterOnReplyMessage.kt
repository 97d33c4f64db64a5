/*
 * Loads a message by id on the IO dispatcher and fills the chat view's attachment bar with its
 * author, a text preview and a thumbnail or file icon, then records the message id in pageToken.
 */
package com.syrefen.chats.ui.chat.messages

import com.syrefen.R
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import com.syrefen.ui.widget.ImageViews
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ChatMessagesPresenter.onReplyMessage(
    messageId: String,
) {
    // An unknown id returns early, leaving the bar and pageToken untouched.
    val message = withContext(Dispatchers.IO) { model.getRepliedMessage(messageId) } ?: return

    view?.run chatView@{
        attachmentBinding.run {
            attachmentTitle.text = message.authorName
            val attachment = message.attachment
            // Blank text falls back to the attachment name, and to an empty string when there is
            // no attachment.
            attachText.text = message.text.ifBlank { attachment?.name ?: "" }
            attachmentsGroup.isVisible = true
            attachImage.run {
                isVisible = attachment != null
                if (attachment == null) {
                    // Nothing to do
                } else if (attachment.type == ChatMessages.Attachment.Type.IMAGE) {
                    // Background and tint are cleared because an earlier file reply may have set
                    // them on this same view.
                    background = null
                    ImageViews.loadImage(
                        view = attachImage,
                        url = attachment.url,
                        placeholder = R.drawable.ic_color_logo,
                    )
                    ViewCompat.setBackgroundTintList(attachImage, null)
                } else {
                    setBackgroundResource(R.drawable.bg_message)
                    ViewCompat.setBackgroundTintList(
                        attachImage,
                        ColorStateList.valueOf(
                            ContextCompat.getColor(this@chatView.context, R.color.messageBgDefaultLook)
                        )
                    )
                    setImageResource(R.drawable.ic_file)
                }
            }
        }
    }

    pageToken = message.messageId
}
