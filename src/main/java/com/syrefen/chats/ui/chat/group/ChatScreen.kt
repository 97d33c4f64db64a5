package com.syrefen.chats.ui.chat.group

/** A chat's screen (GroupChatView) that the chat's bind steps (bindTitle, bindNotificationsEnabled, ...) draw on. */
interface ChatScreen
