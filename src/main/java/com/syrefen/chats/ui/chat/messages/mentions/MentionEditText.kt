package com.syrefen.chats.ui.chat.messages.mentions

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The chat thread's input: typing "@" and a name (no spaces) before the cursor opens the mention
 * list with that name ([mentionText], without the "@"); the list closes when the cursor leaves it.
 */
class MentionEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatEditText(context, attrs) {

    enum class MentionViewState { OPENED, CLOSED }

    /** Told the name typed after "@" while the mention list is open, null when it closes. */
    fun interface OnMentionInputListener {
        fun onMentionInput(mentionText: String?)
    }

    /** Set while a mention is put into the text, so that the edit does not open the list again. */
    var disableMentionTextWatcher = false

    var mentionText = ""
        private set

    var mentionViewState = MentionViewState.CLOSED

    private var mentionsEnabled = false

    private var listener: OnMentionInputListener? = null

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                if (!disableMentionTextWatcher) onMentionChanged()
            }
        })
    }

    fun setMentionsEnabled(enabled: Boolean) {
        mentionsEnabled = enabled
        if (!enabled) dismissPopupWindow()
    }

    fun setOnMentionInputListener(listener: OnMentionInputListener?) {
        this.listener = listener
    }

    fun enableMentionTextWatcher() {
        disableMentionTextWatcher = false
    }

    /** Closes the mention list. */
    fun dismissPopupWindow() {
        mentionText = ""
        if (mentionViewState == MentionViewState.OPENED) {
            mentionViewState = MentionViewState.CLOSED
            listener?.onMentionInput(null)
        }
    }

    private fun onMentionChanged() {
        val text = text ?: return
        val cursor = selectionStart
        // The "@" that starts the word the cursor ends, at the start of the text or after a space.
        val at = if (mentionsEnabled && cursor > 0) text.lastIndexOf('@', cursor - 1) else -1
        val name = if (at >= 0) text.substring(at + 1, cursor) else null
        if (name == null || name.any { it.isWhitespace() } || (at > 0 && !text[at - 1].isWhitespace())) {
            dismissPopupWindow()
            return
        }
        mentionText = name
        mentionViewState = MentionViewState.OPENED
        listener?.onMentionInput(name)
    }
}
