package com.syrefen.chats.ui.chat.messages.adapter

import com.syrefen.chats.data.ChatMessage

/**
 * A user's message as a row of the chat thread: [MessageDelegate] binds it to a [ChatMessageView].
 * [localId] is the id the message was sent under, so that a sent message keeps its row when the
 * server's copy replaces it.
 */
internal interface ChatItem {
    val id: String
    val localId: String?
    val date: String
    val message: CharSequence
    val status: ChatMessage.Status
    val repliedMessage: RepliedMessage?
    val canDelete: Boolean
    val attachment: MessageAttachment?
    val likesCount: CharSequence
    val isLiked: Boolean
}

/** Another attendee's message, with its author. */
internal data class MessageWithAuthorItem(
    override val id: String,
    override val localId: String?,
    override val date: String,
    override val message: CharSequence,
    override val status: ChatMessage.Status,
    override val repliedMessage: RepliedMessage?,
    override val canDelete: Boolean,
    override val attachment: MessageAttachment?,
    override val likesCount: CharSequence,
    override val isLiked: Boolean,
    val author: User,
) : ChatItem

/** The user's own message, with its sending status. */
internal data class PlainMessageItem(
    override val id: String,
    override val localId: String?,
    override val date: String,
    override val message: CharSequence,
    override val status: ChatMessage.Status,
    override val repliedMessage: RepliedMessage?,
    override val canDelete: Boolean,
    override val attachment: MessageAttachment?,
    override val likesCount: CharSequence,
    override val isLiked: Boolean,
) : ChatItem

/** The message a message replies to, as its quote shows it. */
data class RepliedMessage(val messageId: String, val authorName: String?, val text: String)

/** An image or a file sent with a message. */
sealed class MessageAttachment(val url: String, val title: String) {
    override fun equals(other: Any?) = other is MessageAttachment && other.javaClass == javaClass && other.url == url && other.title == title
    override fun hashCode() = url.hashCode() * 31 + title.hashCode()
}

class ImageAttachment(url: String, title: String) : MessageAttachment(url, title)

class FileAttachment(url: String, title: String) : MessageAttachment(url, title)

/** What a message row's buttons do: each gets the message's id, or the tapped attachment or quote. */
class MessageActions(
    val onReplyClick: (String) -> Unit,
    val onLikeClick: (String) -> Unit,
    val onDeleteClick: (String) -> Unit,
    val onResendClick: (String) -> Unit,
    val onAttachmentClick: (MessageAttachment) -> Unit,
    val onRepliedClick: (RepliedMessage) -> Unit,
)
