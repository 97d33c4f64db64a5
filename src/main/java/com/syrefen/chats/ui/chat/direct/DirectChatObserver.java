/*
 * Empty interface that declares no members.
 */
package com.syrefen.chats.ui.chat.direct;

public interface DirectChatObserver {
}
