package com.syrefen.chats.ui.chat.messages.adapter

/** A line of text in the chat thread's list (TextItemAdapter). */
internal data class TextItem(val text: CharSequence)
