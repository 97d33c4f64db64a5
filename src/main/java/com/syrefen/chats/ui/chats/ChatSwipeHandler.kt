/*
 * Passes a swiped chat row to ChatsPresenter.swipeChat, which hides it and then offers an undo.
 */
package com.syrefen.chats.ui.chats

internal class ChatSwipeHandler(private val view: ContactListView) : (MessageWithAuthorItem) -> Unit {

    override fun invoke(chatItem: MessageWithAuthorItem) {
        (view.presenter as ChatsPresenter).swipeChat(chatItem)
    }
}
