/*
 * Declares what a questions screen view offers its presenter: confirm dialogs and error messages,
 * the input's anonymous, send and tint controls, the replied question, and the list's state.
 */
package com.syrefen.ui.session.questions

import com.syrefen.messaging.MessageListItem

/**
 * What the questions presenter shows through its view.
 */
interface QuestionsViewListener {
    var presenter: QuestionsNavigator

    fun showConfirmDialog(message: () -> Unit)
    fun showErrorMessage(message: CharSequence)
    fun setAnonymousButtonEnabled(isEnabled: Boolean)
    fun setAnonymousHintEnabled(isEnabled: Boolean)
    fun setInputTint(tint: Int)
    fun setRepliedQuestion(message: MessageListItem?)
    fun setSendButtonEnabled(isEnabled: Boolean)
    fun setState(state: QuestionsItem)
}
