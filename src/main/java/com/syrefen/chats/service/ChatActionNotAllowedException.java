/*
 * Signals a chat action that is not permitted, carrying a ChatMessagesPresenter through
 * ChatException.
 */
package com.syrefen.chats.service;

public final class ChatActionNotAllowedException extends ChatException {
    public ChatActionNotAllowedException(ChatMessagesPresenter presenter) {
        super(presenter);
    }
}
