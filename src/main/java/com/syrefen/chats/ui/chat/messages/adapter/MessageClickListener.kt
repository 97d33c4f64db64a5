/*
 * Routes a click on a chat message view to one callback on that view's actions, picked by the
 * integer type given at construction. Each branch reads its data from the view when the click
 * happens, so it uses whatever was bound last: the attachment, its url, the preview url, the
 * replied message or the message id. Every step goes through safe calls, so a null actions or
 * missing data makes the click do nothing.
 */
package com.syrefen.chats.ui.chat.messages.adapter

import android.view.ContextThemeWrapper
import android.view.View
import androidx.appcompat.widget.PopupMenu as k1
import android.view.MenuInflater as PopupMenuInflater
import android.view.Menu as PopupMenuModel
import com.syrefen.R

class MessageClickListener(
    private val messageView: ChatMessageView,
    private val type: Int
) : View.OnClickListener {

    /**
     * Type 6 opens the error popup, and any type outside 0 to 6 falls to the replied-message
     * branch. Each branch ends in Unit so the when yields the Unit that onClick must return.
     */
    override fun onClick(v: View?) = when (type) {
        0 -> {
            messageView.attachment?.also {
                messageView.actions?.onAttachmentClick(it)
            }
            Unit
        }
        1 -> {
            messageView.attachment?.also { attachment ->
                attachment.url?.also {
                    messageView.actions?.onUrlClick(it)
                }
            }
            Unit
        }
        2 -> {
            messageView.actions?.onDeleteClick(messageView.messageId)
            Unit
        }
        3 -> {
            messageView.actions?.onEditClick(messageView.messageId)
            Unit
        }
        4 -> {
            messageView.previewUrl?.also {
                messageView.actions?.onPreviewClick(it)
            }
            Unit
        }
        5 -> {
            messageView.actions?.onReplyClick(messageView.messageId)
            Unit
        }
        6 -> {
            // Closes the popup stored by the previous click, so a repeat click replaces the
            // earlier menu instead of stacking a second one.
            messageView.playbackController?.dismiss()

            // popup theme style resource
            val wrapper = ContextThemeWrapper(messageView.context, 2132017785)
            val popup = k1(wrapper, messageView.errorView, 0)
            // popup menu resource (its type's number differs in this build: named)
            PopupMenuInflater(wrapper).inflate(R.menu.chat_message_error, popup.menu as PopupMenuModel)
            // Menu item clicks go back to the view's own handler.
            popup.setOnMenuItemClickListener(messageView::onErrorMenuItemClick)
            popup.show()
            // Kept so the next click can dismiss this popup.
            messageView.playbackController = popup
            Unit
        }
        else -> {
            messageView.repliedMessage?.also {
                messageView.actions?.onRepliedClick(it)
            }
            Unit
        }
    }

}
