package com.syrefen.chats.ui.chats

/**
 * Element type is unchecked; ChatItemsWrapper fills this with sorted non-null items.
 */
data class ChatItems(val items: List<*>)
