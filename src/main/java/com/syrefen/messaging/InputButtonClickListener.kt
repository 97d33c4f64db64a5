package com.syrefen.messaging

import android.view.View

// Routes a click on one of the input view's buttons to its listener, chosen by action index.
class InputButtonClickListener(val inputView: MessagesInputView, val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // Any action other than 0, 1 or 2 closes.
        when (action) {
            // Action 0 sends the current input text to the listener, and a null text is sent as an
            // empty string.
            0 -> inputView.listener?.onQueryChanged(inputView.binding.input.text?.toString().orEmpty())
            1 -> inputView.listener?.onDeleteClicked()
            2 -> inputView.listener?.onRetryClicked()
            else -> inputView.listener?.onCloseClicked()
        }
    }
}
