package com.syrefen.chats.data;

/** Represents an embedded link to a chat. */
public interface ChatLink {
    /**
     * The contract exposes only a title and a URL.
     */
    String getTitle();

    String getUrl();
}
