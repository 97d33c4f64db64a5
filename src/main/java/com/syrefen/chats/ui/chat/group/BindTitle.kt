/*
 * Forwards the title to GroupChatView; the cast fails for any other ChatScreen.
 */
package com.syrefen.chats.ui.chat.group

internal suspend fun ChatScreen.bindTitle(title: CharSequence?) = (this as GroupChatView).setTitle(title)
