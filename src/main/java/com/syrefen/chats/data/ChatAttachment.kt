package com.syrefen.chats.data

/**
 * What a chat message carries besides its text, one row per parent message in attachedMessages
 * (a quoted message, [Message]), attachedImages, attachedVideos or attachedFiles.
 */
interface ChatAttachment : ChatStore {
    val parentMessageId: String

    /** What the chat list shows for a message's attachment: the photo or the file label. */
    enum class Type {
        IMAGE, FILE
    }

    /** A quoted (replied-to) message: [ChatMessageEntity], with its own [Attachment]. */
    interface Message : ChatAttachment {
        /** The quoted message's attachment, stored by ordinal of [Type]. */
        interface Attachment {
            enum class Type {
                IMAGE, FILE
            }
        }
    }
}
