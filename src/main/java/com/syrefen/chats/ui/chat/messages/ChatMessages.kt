package com.syrefen.chats.ui.chat.messages

/** The chat thread's shared kinds. */
interface ChatMessages {

    interface Attachment {

        /** An attachment is opened in the image viewer (IMAGE) or downloaded (FILE). */
        enum class Type { IMAGE, FILE }
    }
}
