/*
 * Chat failure for a user that cannot be used, carrying its presenter through ChatException.
 */
package com.syrefen.chats.service;

public final class ChatInvalidUserException extends ChatException {
    public ChatInvalidUserException(ChatMessagesPresenter error) {
        super(error);
    }
}
