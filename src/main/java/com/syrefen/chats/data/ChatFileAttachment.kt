/*
 * A file attached to a message and linked to it by parentMessageId; toString labels it File
 * instead of the class name.
 */
package com.syrefen.chats.data

internal data class ChatFileAttachment(

        override val parentMessageId: String,

        val title: String,

        val url: String,

        val type: String?

) : ChatAttachment {

    override fun toString(): String =
            "File(parentMessageId=$parentMessageId, title=$title, url=$url, type=$type)"

}
