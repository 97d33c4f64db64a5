package com.syrefen.chats.ui.chat.messages.adapter

import com.minyushov.adapter.f_2
import com.syrefen.chats.data.ChatMessage

/**
 * A message of the chat thread as its row (MessageDelegate) diffs and binds it. [localId] is the id
 * the message was sent under, so a sent message keeps its row when the server's copy replaces it.
 */
internal interface ChatItem : f_2 {
    val id: String
    val localId: String?
    val date: String
    val repliedMessage: RepliedMessage?
    val canDelete: Boolean
    val attachment: MessageAttachment?
    val likesCount: CharSequence
    val isLiked: Boolean

    /** What the row's status line says (the sending state's text), and its detail; null: nothing. */
    val statusInfo: CharSequence?
    val statusExtra: CharSequence?

    fun getMessage(): CharSequence

    /** Compared in place of the text, whose spans do not compare equal. */
    fun getMessageHash(): Int

    fun getStatus(): ChatMessage.Status

    /** The link the message's preview opens; null without one. */
    fun getUrl(): String?
}

/** Another attendee's message, with its author and the event's accent colour. */
internal data class MessageWithAuthorItem(
    override val id: String,
    override val localId: String?,
    override val date: String,
    private val text: CharSequence,
    private val status: ChatMessage.Status,
    override val repliedMessage: RepliedMessage?,
    override val canDelete: Boolean,
    override val attachment: MessageAttachment?,
    override val likesCount: CharSequence,
    override val isLiked: Boolean,
    private val url: String?,
    val author: User,
    val colors: Int,
) : ChatItem {
    override val statusInfo: CharSequence? get() = null
    override val statusExtra: CharSequence? get() = null
    override fun getMessage() = text
    override fun getMessageHash() = text.toString().hashCode()
    override fun getStatus() = status
    override fun getUrl() = url
}

/** The user's own message, with its sending state. */
internal data class ChatMessagesUploader(
    override val id: String,
    override val localId: String?,
    override val date: String,
    private val text: CharSequence,
    val sendingStatus: ChatMessage.Status,
    override val repliedMessage: RepliedMessage?,
    override val canDelete: Boolean,
    override val attachment: MessageAttachment?,
    override val likesCount: CharSequence,
    override val isLiked: Boolean,
    private val url: String?,
    override val statusInfo: CharSequence?,
) : ChatItem {
    override val statusExtra: CharSequence? get() = null
    override fun getMessage() = text
    override fun getMessageHash() = text.toString().hashCode()
    override fun getStatus() = sendingStatus
    override fun getUrl() = url
}
