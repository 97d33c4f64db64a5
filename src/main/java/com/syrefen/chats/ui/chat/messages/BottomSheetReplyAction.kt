package com.syrefen.chats.ui.chat.messages

import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetReplyAction(
        val bottomSheet: BottomSheetDialog,
        val view: ChatMessagesView
): (String) -> Unit {

    override fun invoke(id: String) {
        // The sheet is dismissed before the presenter starts the reply.
        bottomSheet.dismiss()
        val presenter = view.presenter as ChatMessagesPresenter
        presenter.onReplyMessage(id)
    }
}
