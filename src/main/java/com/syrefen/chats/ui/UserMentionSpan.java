package com.syrefen.chats.ui;

/**
 * Span for a mention of one attendee in the typed text: holds the attendee's id and name, drawn
 * like every mention.
 */
public final class UserMentionSpan extends BlueForegroundSpan {

    public final String id;

    public final String name;

    public UserMentionSpan(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
