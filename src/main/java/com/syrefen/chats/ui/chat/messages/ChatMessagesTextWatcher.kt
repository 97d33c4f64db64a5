/*
 * Mirrors every edit of the input field into the presenter's text flow as trimmed text, after
 * first storing the cursor position on the view.
 */
package com.syrefen.chats.ui.chat.messages

import android.text.Editable
import android.text.TextWatcher

internal class ChatMessagesTextWatcher(private val messagesView: ChatMessagesView) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // leave empty
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // The cursor is saved before the flow update; a null s would reach the flow as the string
        // "null".
        messagesView.selectionStart = messagesView.binding.text.selectionStart

        (messagesView.presenter as ChatMessagesPresenter).textFlow.value = s.toString().trim()
    }

    override fun afterTextChanged(s: Editable?) {
        // leave empty
    }
}
