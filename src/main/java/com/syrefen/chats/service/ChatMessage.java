/*
 * Read-only view of one chat message: its message, room and user ids, its text and its author
 * data.
 */
package com.syrefen.chats.service;

public interface ChatMessage {
    String getMessageId();

    String getRoomId();

    String getUserId();

    String getText();

    AttachmentData getAuthor();
}
