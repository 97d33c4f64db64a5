package com.syrefen.chats.ui.chats

import com.syrefen.app.BackgroundCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private class ChatSwipeHandler(private val view: ContactListView) : (MessageWithAuthorItem) -> Unit {

    override fun invoke(chatItem: MessageWithAuthorItem) {
        val layoutManager = view.binding.itemsView.layoutManager
        // The scroll position is saved before the swipe so RestoreScrollHandler can reapply it
        // after the list changes.
        view.updateQueue.layoutState = layoutManager?.onSaveInstanceState()

        val presenter = view.presenter as ChatsPresenter

        BackgroundCoroutineContext.launch(Dispatchers.Main) { presenter.swipeChat(chatItem) }
    }
}
