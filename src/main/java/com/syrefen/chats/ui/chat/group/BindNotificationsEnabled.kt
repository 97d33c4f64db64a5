/*
 * Forwards the flag to GroupChatView; throws ClassCastException for any other ChatScreen.
 */
package com.syrefen.chats.ui.chat.group

internal suspend fun ChatScreen.bindNotificationsEnabled(enabled: Boolean) =
    (this as GroupChatView).setNotificationsEnabled(enabled)
