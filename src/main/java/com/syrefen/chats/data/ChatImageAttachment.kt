/*
 * An image attached to a message and linked to it by parentMessageId, with an optional preview,
 * size and description; toString labels it Image instead of the class name.
 */
package com.syrefen.chats.data

internal data class ChatImageAttachment(

        override val parentMessageId: String,

        val title: String,

        val preview: String?,

        val url: String,

        val type: String,

        val width: Int?,

        val height: Int?,

        val description: String?

) : ChatAttachment {

    override fun toString(): String =
            "Image(parentMessageId=$parentMessageId, title=$title, preview=$preview, url=$url, type=$type, " +
                    "width=$width, height=$height, description=$description)"

}
