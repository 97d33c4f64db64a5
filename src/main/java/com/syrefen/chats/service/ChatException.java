/*
 * Base for chat failures that carry a ChatMessagesPresenter; the superclass gets no message or
 * cause, so getMessage returns null.
 */
package com.syrefen.chats.service;

public abstract class ChatException extends Exception {
    private final ChatMessagesPresenter error;

    public ChatException(ChatMessagesPresenter error) {
        this.error = error;
    }
}
