package com.syrefen.chats.ui.chat.messages

import com.syrefen.R
import com.syrefen.chats.ui.chat.messages.adapter.MessageAttachment
import com.syrefen.chats.ui.chat.messages.adapter.RepliedMessage
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Every callback casts view.presenter to ChatMessagesPresenter when it runs, so the presenter must
 * be set before any of them fires.
 */
class ChatMessagesActions(val view: ChatMessagesView) {

    val replyMessageAction: (String) -> Unit = {
        val presenter = view.presenter as ChatMessagesPresenter
        presenter.onReplyMessage(it)
    }

    val likeMessageAction: (String) -> Unit = {
        val presenter = view.presenter as ChatMessagesPresenter
        if (it.isNotEmpty()) {
            // An empty id is dropped instead of being passed to the presenter.
            presenter.onLikeMessage(it)
        }
    }

    /** The quoted message opens in full. */
    val repliedMessageClickAction: (RepliedMessage) -> Unit = {
        view.showTitledDialog(it.authorName.orEmpty(), it.text)
    }

    val resendMessageAction: (String) -> Unit = {
        val presenter = view.presenter as ChatMessagesPresenter
        presenter.onResendMessage(it)
    }

    val deleteMessageAction: (String) -> Unit = {
        val presenter = view.presenter as ChatMessagesPresenter
        val messagesView = presenter.view
        if (messagesView != null) {
            // Nothing is deleted here; the action runs only from the dialog's positive button, and
            // only while the presenter still has a view.
            val messageId = it
            val builder = MaterialAlertDialogBuilder(messagesView.context)
            builder.setMessage(R.string.str_chat_delete_question)
            builder.setPositiveButton(R.string.str_chat_delete) { _, _ -> presenter.deleteMessage(messageId) }
            builder.setNegativeButton(R.string.no, null)
            builder.create().show()
        }
    }

    val messageAttachmentClickAction: (MessageAttachment) -> Unit = {
        val presenter = view.presenter as ChatMessagesPresenter
        presenter.onAttachmentClicked(it)
    }
}
