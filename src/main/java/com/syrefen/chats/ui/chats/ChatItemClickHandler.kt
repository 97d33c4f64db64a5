/*
 * Forwards a tap on a chat row to ChatsPresenter.onChatItemSelected; the row position is ignored.
 */
package com.syrefen.chats.ui.chats

internal class ChatItemClickHandler(private val view: ContactListView) : (MessageWithAuthorItem, Int) -> Unit {

    override fun invoke(chatItem: MessageWithAuthorItem, position: Int) {
        (view.presenter as ChatsPresenter).onChatItemSelected(chatItem)
    }
}
