/*
 * Turns a replied-to message id into a RepliedMessage preview. It looks the id up first in the
 * chat database and, only if it is absent there, in the attachments store. Either path resolves at
 * most one attachment URL through urlResolver, using the event id. It then looks up the sender's
 * full name through usersDao, falling back to a localized unknown-author title when no name is
 * found.
 */
package com.syrefen.chats.ui.chat.messages

import com.syrefen.R
import android.content.Context
import android.graphics.Typeface
import android.text.style.StyleSpan
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import com.syrefen.chats.data.FileAttachment
import com.syrefen.chats.ui.chat.messages.adapter.RepliedMessage

/** Builds the preview of the message with the given id, or null when neither lookup finds it. */
private suspend fun ChatRepliesUseCase.loadRepliedMessage(
    messageId: String,
    context: Context,
    eventId: Long,
): RepliedMessage? {
    // A database message carries separate image, file and document fields, unlike the attachments
    // store's single attachment.
    val message = database.findMessage(messageId)

    return if (message != null) {
        val image = message.image
        val file = message.file
        val document = message.document

        // Precedence is image, then file, then document; only the first non-null one becomes the
        // attachment, so a message with both an image and a file previews as an image.
        val attachment: Attachment? =
            if (image != null) {
                val resolved = urlResolver.resolveUrl(eventId, image.url)

                // An image preview's name is a placeholder string set in italics rather than a
                // file name.
                val spanned = buildSpannedString {
                    inSpans(StyleSpan(Typeface.ITALIC)) {
                        append(context.getString(R.string.chat_repliesAttachedPhotoPlaceholderText))
                    }
                }

                Attachment(
                    url = resolved,
                    name = spanned,
                    type = ChatMessages.Attachment.Type.IMAGE,
                )
            } else {
                if (file != null) {
                    val resolved = urlResolver.resolveUrl(eventId, file.url)

                    Attachment(
                        url = resolved,
                        name = file.fileName,
                        type = ChatMessages.Attachment.Type.FILE,
                    )
                } else {
                    // Documents are previewed with the FILE type, the same as files.
                    if (document != null) {
                        val resolved = urlResolver.resolveUrl(eventId, document.url)

                        Attachment(
                            url = resolved,
                            name = document.fileName,
                            type = ChatMessages.Attachment.Type.FILE,
                        )
                    } else {
                        null
                    }
                }
            }

        val senderName = usersDao.getUserFullName(message.attendeeId)

        RepliedMessage(
            messageId = messageId,
            authorName = senderName ?: context.getString(R.string.chat_repliesUnknownTitle),
            text = message.text,
            attachment = attachment,
        )
    } else {
        // This fallback lookup is reached only when the database has no message with this id.
        val message = attachmentsDao.getMessage(messageId)

        if (message != null) {
            val fileAttachment = message.attachment

            val replyAttachment: Attachment? =
                if (fileAttachment != null) {
                    val resolved = urlResolver.resolveUrl(eventId, fileAttachment.attachmentUrl)

                    // The when has no else branch, so it must cover every FileAttachment.Type
                    // value; adding a new value stops compilation here until it is mapped.
                    val type = fileAttachment.attachmentType.let { attachmentType ->
                        when (attachmentType) {
                            FileAttachment.Type.IMAGE -> ChatMessages.Attachment.Type.IMAGE
                            FileAttachment.Type.FILE -> ChatMessages.Attachment.Type.FILE
                        }
                    }

                    Attachment(
                        url = resolved,
                        name = fileAttachment.attachmentFileName,
                        type = type,
                    )
                } else {
                    null
                }

            val senderName = usersDao.getUserFullName(message.attendeeId)

            RepliedMessage(
                messageId = messageId,
                authorName = senderName ?: context.getString(R.string.chat_repliesUnknownTitle),
                text = message.text,
                attachment = replyAttachment,
            )
        } else {
            null
        }
    }
}
