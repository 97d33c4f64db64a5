package com.syrefen.chats.ui.chat.messages

import android.content.DialogInterface

/** A dialog button ([which] the dialog's button kind, 0 or 1 in the callers) that runs [action]. */
internal class DialogButtonListener(
    private val action: () -> Unit,
    private val which: Int,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, button: Int) {
        action()
    }
}

/** Deletes the message [messageId] (kind 0, the only one) through the presenter. */
internal class MessageAction(
    private val kind: Int,
    private val presenter: ChatMessagesPresenter,
    private val messageId: String,
) : () -> Unit {

    override fun invoke() {
        presenter.onDeleteMessage(messageId)
    }
}
