/*
 * Closes the message bottom sheet, then starts a reply to the given message id in a coroutine on
 * the presenter's scope, on the main dispatcher.
 */
package com.syrefen.chats.ui.chat.messages

import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BottomSheetReplyAction(
        val bottomSheet: BottomSheetDialog,
        val view: ChatMessagesView
): (String) -> Unit {

    override fun invoke(id: String) {
        bottomSheet.dismiss()
        val presenter = view.presenter as ChatMessagesPresenter
        presenter.scope.launch(Dispatchers.Main) { presenter.onReplyMessage(id) }
    }
}
