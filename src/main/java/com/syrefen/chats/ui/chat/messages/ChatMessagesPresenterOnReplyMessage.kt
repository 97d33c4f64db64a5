package com.syrefen.chats.ui.chat.messages

import com.syrefen.R
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import com.syrefen.ui.widget.ImageViews
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun ChatMessagesPresenter.onReplyMessage(
    messageId: String,
) {
    // A missing message leaves the reply preview and pageToken untouched.
    val message = withContext(Dispatchers.IO) { model.getRepliedMessage(messageId) } ?: return

    view?.run chatView@{
        binding.run {
            authorView.text = message.authorName
            val attachment = message.attachment
            // Blank text falls back to the attachment name, or empty text without an attachment.
            textView.text = message.text.ifBlank { attachment?.name.orEmpty() }
            group.isVisible = true
            // The image view is reused, so each branch resets the background and tint the other
            // branch set.
            imageView.run {
                isVisible = attachment != null
                if (attachment == null) {
                    // Nothing to do
                } else if (attachment.type == ChatMessages.Attachment.Type.IMAGE) {
                    background = null
                    ImageViews.loadImage(
                        imageView = imageView,
                        url = attachment.url,
                        placeholderResId = R.drawable.icColorLogo,
                    )
                    ViewCompat.setBackgroundTintList(imageView, null)
                } else {
                    setBackgroundResource(R.drawable.bgMessage)
                    ViewCompat.setBackgroundTintList(
                        imageView,
                        ColorStateList.valueOf(
                            ContextCompat.getColor(this@chatView.context, R.color.messageBgDefaultLook)
                        )
                    )
                    setImageResource(R.drawable.icFile)
                }
            }
        }
    }

    // Set even when the view is gone, since it runs outside view?.run.
    pageToken = message.messageId
}
