/*
 * Chat failure for an attachment that is too large, carrying its presenter through ChatException.
 */
package com.syrefen.chats.service;

public final class ChatFileTooLargeException extends ChatException {
    public ChatFileTooLargeException(ChatMessagesPresenter error) {
        super(error);
    }
}
