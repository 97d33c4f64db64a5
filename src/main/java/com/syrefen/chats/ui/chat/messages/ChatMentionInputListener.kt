package com.syrefen.chats.ui.chat.messages

import androidx.lifecycle.lifecycleScope
import com.syrefen.chats.ui.chat.messages.mentions.MentionEditText
import kotlinx.coroutines.launch
import mention.AllMention
import mention.UserMention

/**
 * Opens the mentions sheet while a mention is typed ("@" and what follows it), with the names it
 * can become: the room's other members whose name (or a word of it) starts with it, and "all";
 * closes it when the mention ends (null).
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
        view.lifecycleScope.launch {
            val members = runCatching { (view.presenter as ChatMessagesPresenter).model.participants() }.getOrDefault(emptyList())
                .filter { member -> member.name.split(' ').any { it.startsWith(mentionText, ignoreCase = true) } }
            val mentions: List<UserMention> = members + listOf(AllMention).filter { "all".startsWith(mentionText, ignoreCase = true) }
            // The mention may have ended meanwhile.
            if (view.binding.text.mentionText != mentionText) return@launch
            view.sheetAdapter.submitList(mentions)
            // State 4 is BottomSheetBehavior.STATE_COLLAPSED: the sheet shows.
            view.sheetBehavior.state = if (mentions.isEmpty()) 5 else 4
        }
    }
}
