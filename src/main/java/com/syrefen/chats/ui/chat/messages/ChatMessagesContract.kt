package com.syrefen.chats.ui.chat.messages

/** What the chat thread's view asks of its presenter; [view] is set while the view is attached. */
interface ChatMessagesContract {

    var view: ChatMessagesView?

    /** The screen is shown: its messages are shown and kept up to date. */
    fun onViewAppeared()

    /** The screen went away: its messages are no longer followed. */
    fun onViewDisappeared()

    /** The screen is gone for good: work still running for it stops. */
    fun onViewDestroyed()

    fun onSendMessage(text: CharSequence)
}
