package com.syrefen.chats.ui.chat.messages

import android.view.View

/** Handles clicks on several of the chat view's controls; [kind] selects which one. */
class ChatMessagesClickListener(
    val view: ChatMessagesView,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(vw: View?) {
        // 0 clears the pending reply, 1 sends the typed text.
        when (kind) {
            0 -> {
                // The cast throws if the presenter is not a ChatMessagesPresenter.
                val presenter = view.presenter as ChatMessagesPresenter
                presenter.replyToFlow.value = null
                presenter.view?.hideReply()
            }

            else -> {
                // A null editor text is sent as an empty string.
                view.presenter.onSendMessage(view.text.text ?: "")
            }
        }
    }
}
