package com.syrefen.chats.ui.chat.messages

class ChatMessagesRetryAction(val view: ChatMessagesView) {

    fun showProgress() = view.showProgress(true)

    fun sendReadMessage() = view.messagesController.sendReadMessage()

    fun sendUnreadMessage() = view.messagesController.sendUnreadMessage()

    /**
     * Loading more posts Unit to the controller's events instead of calling it directly.
     */
    fun loadMore() = view.messagesController.events.post(Unit)
}
