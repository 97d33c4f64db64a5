/*
 * Routes a click by the integer kind given at construction. Kind 0 clears the presenter's page
 * token and hides the attachment preview. Kind 1 sends the composer's text. Any other value
 * scrolls the message list to the bottom and fades out the add button.
 */
package com.syrefen.chats.ui.chat.messages

import android.view.View
import com.syrefen.ui.recycler.scrollToBottom
import com.syrefen.view.fadeOut

/** Handles clicks on several of the chat view's controls; [kind] selects which one. */
class ChatMessagesClickListener(
    val view: ChatMessagesView,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(vw: View?) {
        when (kind) {
            0 -> {
                // The cast throws if the presenter is of any other type.
                val presenter = view.presenter as ChatMessagesPresenter
                presenter.pageToken = null
                presenter.view?.let { messagesView ->
                    val replyBinding = messagesView.attachmentBinding
                    replyBinding.attachmentsGroup.visibility = View.GONE
                    replyBinding.attachImage.visibility = View.GONE
                }
            }

            1 -> {
                // A null composer text is sent as an empty string.
                view.presenter.onSendMessage(view.binding.text.text ?: "")
            }

            else -> {
                val presenter = view.presenter as ChatMessagesPresenter
                presenter.view?.let { it.binding.recyclerView.scrollToBottom() }
                presenter.view?.let { it.binding.addButton.fadeOut() }
                presenter.view?.let { it.binding.addButton.fadeOut() }
            }
        }
    }
}
