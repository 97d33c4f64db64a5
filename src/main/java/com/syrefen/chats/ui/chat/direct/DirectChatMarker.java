/*
 * Empty marker interface implemented by DirectChatHolder.
 */
package com.syrefen.chats.ui.chat.direct;

public interface DirectChatMarker {
}
