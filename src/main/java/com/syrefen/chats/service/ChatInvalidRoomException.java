/*
 * Chat failure for a room that cannot be used, carrying its presenter through ChatException.
 */
package com.syrefen.chats.service;

public final class ChatInvalidRoomException extends ChatException {
    public ChatInvalidRoomException(ChatMessagesPresenter presenter) {
        super(presenter);
    }
}
