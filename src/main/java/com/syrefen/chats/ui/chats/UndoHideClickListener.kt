/*
 * Undoes a swipe-hide: a click on the undo control unhides the captured chat item through the
 * presenter, in a background coroutine on the IO dispatcher.
 */
package com.syrefen.chats.ui.chats

import android.view.View
import com.syrefen.app.BackgroundCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class UndoHideClickListener(
    private val view: ContactListView,
    private val chatItem: MessageWithAuthorItem
) : View.OnClickListener {

    override fun onClick(view: View) {
        val presenter = this.view.presenter as ChatsPresenter

        BackgroundCoroutineContext.launch(Dispatchers.IO) { presenter.undoHideChat(chatItem) }
    }
}
