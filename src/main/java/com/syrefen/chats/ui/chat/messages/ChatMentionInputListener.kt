package com.syrefen.chats.ui.chat.messages

import com.syrefen.chats.ui.chat.messages.mentions.MentionEditText
import mention.AllMention

/**
 * Opens the mentions sheet while a mention is typed ("@" and what follows it), with the names it
 * can become; closes it when the mention ends (null).
 */
internal class ChatMentionInputListener(
    private val view: ChatMessagesView,
) : MentionEditText.OnMentionInputListener {

    override fun onMentionInput(mentionText: String?) {
        if (mentionText == null) {
            // State 5 is BottomSheetBehavior.STATE_HIDDEN.
            view.sheetBehavior.state = 5
            return
        }
        view.cursorPosition = view.binding.text.selectionStart
        val mentions = listOf(AllMention).filter { "all".startsWith(mentionText, ignoreCase = true) }
        view.sheetAdapter.submitList(mentions)
        // State 4 is BottomSheetBehavior.STATE_COLLAPSED: the sheet shows.
        view.sheetBehavior.state = if (mentions.isEmpty()) 5 else 4
    }
}
