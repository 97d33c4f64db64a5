/*
 * Routes a click to one of the details view's callbacks, chosen by actionType: 0 passes the
 * attachment on, 1 passes its URL for cancelling, and any other value passes the message id for a
 * reply.
 */
package com.syrefen.chats.ui.chat.messages

import android.view.View

internal class MessageActionClickListener(
    private val messageDetailsView: MessageDetailsView,
    private val actionType: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (actionType) {
            0 -> {
                // When the needed value or the callback is null, the click does nothing.
                messageDetailsView.attachment?.let { attachment ->
                    messageDetailsView.onAttachmentClick?.invoke(attachment)
                }
            }

            1 -> {
                messageDetailsView.attachment?.url?.let { attachmentUrl ->
                    messageDetailsView.onAttachmentCancelClick?.invoke(attachmentUrl)
                }
            }

            else -> messageDetailsView.messageId?.let { id ->
                messageDetailsView.onReplyClick?.invoke(id)
            }
        }
    }
}
