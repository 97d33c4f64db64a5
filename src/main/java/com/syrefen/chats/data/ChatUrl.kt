/*
 * Link metadata for one URL in a message: a kind, plus optional title, text, thumbnail size and
 * provider name.
 */
package com.syrefen.chats.data

internal data class ChatUrl(

        val messageId: String,

        val url: String,

        val type: Type,

        val title: String?,

        val description: String?,

        val text: String?,

        val thumbnailUrl: String?,

        val thumbnailWidth: Int?,

        val thumbnailHeight: Int?,

        val providerName: String?

) {

    /** Stored by ordinal in `urls.type`. */
    internal enum class Type {
        /**
         * The ordinals are IMAGE 0, VIDEO 1 and OTHER 2, so reordering these constants shifts the
         * numbers.
         */
        IMAGE, VIDEO, OTHER
    }

}
