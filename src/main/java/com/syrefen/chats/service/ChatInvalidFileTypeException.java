/*
 * Chat failure for an attachment whose file type is rejected, carrying its presenter through
 * ChatException.
 */
package com.syrefen.chats.service;

public final class ChatInvalidFileTypeException extends ChatException {
    public ChatInvalidFileTypeException(ChatMessagesPresenter error) {
        super(error);
    }
}
