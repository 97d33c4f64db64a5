package com.syrefen.chats.data

/** Represents an embedded link to a chat. */
interface ChatLink {
    /**
     * The contract exposes only a title and a URL.
     */
    val title: String

    val url: String
}
