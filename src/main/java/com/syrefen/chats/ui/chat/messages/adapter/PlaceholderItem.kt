package com.syrefen.chats.ui.chat.messages.adapter

/** The chat thread's row shown while it has no messages (PlaceholderItemAdapter). */
internal object PlaceholderItem
