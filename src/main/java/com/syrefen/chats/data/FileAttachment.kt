/*
 * Holds a file's url and title as a ChatLink.
 */
package com.syrefen.chats.data

data class FileAttachment(
    override val url: String,
    override val title: String
): ChatLink {
    override fun toString(): String = "File(url=$url, title=$title)"
}
