package com.syrefen.chats.ui.chat.messages

/** What the thread's screen (ChatMessagesView) asks of its presenter while it is shown. */
interface ChatMessagesContract {

    /** The screen while it is attached to a window; null otherwise. */
    var view: ChatMessagesView?

    fun onViewAppeared()

    fun onViewDisappeared()

    fun onViewDestroyed()

    fun onSendMessage(text: CharSequence)
}
