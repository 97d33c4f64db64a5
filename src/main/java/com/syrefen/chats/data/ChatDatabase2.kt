package com.syrefen.chats.data

import com.syrefen.chats.service.ParsedMessage
import java.util.Date

/**
 * The messages of the rooms (`messages`), with what belongs to each message: the quoted author,
 * attachments, link previews, mentions and reactions; `messagesVersion` keeps, per profile and
 * room, the last change loaded from the server.
 */
internal abstract class ChatDatabase2(private val database: ChatDatabase) {

    abstract suspend fun deleteRoomMessages(roomId: String)

    abstract suspend fun deleteMessages(ids: List<String>)

    abstract suspend fun getLastCreatedDate(roomId: String, types: List<String>): Long?

    abstract suspend fun saveMessage(message: MessageEntity2)

    abstract suspend fun updateMessageStatus(messageId: String, status: ChatMessage.Status)

    abstract suspend fun insertUrl(url: ChatUrl)

    abstract suspend fun getVersion(profileId: Long, roomId: String): Long?

    abstract suspend fun setVersion(profileId: Long, roomId: String, version: Long)

    /** The creation date of the room's newest message of [types], or null. */
    suspend fun getLastMessageDate(roomId: String, types: List<ChatMessage.Type>): Date? =
        getLastCreatedDate(roomId, types.map { it.ordinal.toString() })?.let { Date(it) }

    /** Stores a message from the server in place of the stored one, with all that belongs to it. */
    open suspend fun replaceMessage(messageId: Long, roomId: String, parsed: ParsedMessage) {
        val id = parsed.message.id
        saveMessage(parsed.message)
        parsed.quote?.let { database.typingDao().insertUser(it) }
        @Suppress("UNCHECKED_CAST")
        database.chatDao().insertAttachments(parsed.attachments as List<ChatStore>)
        // `urls` keeps one preview per message.
        parsed.urls.firstOrNull()?.let { insertUrl(it) }
        if (parsed.mentions.isNotEmpty()) {
            database.messageDao().insertMentions(parsed.mentions)
        }
        database.reactionDao().insertReactions(id, parsed.userLinks)
    }

    /** Replaces the room's stored messages with [list]. */
    open suspend fun replaceMessages(messageId: Long, roomId: String, list: ArrayList<Any?>) {
        deleteRoomMessages(roomId)
        saveMessages(messageId, roomId, list)
    }

    /**
     * Stores the messages (ParsedMessage) loaded for the profile [messageId] in the room, and
     * moves the room's version on to the newest change among them.
     */
    open suspend fun saveMessages(messageId: Long, roomId: String, list: List<Any?>) {
        val messages = list.filterIsInstance<ParsedMessage>()
        messages.forEach { replaceMessage(messageId, roomId, it) }
        val newest = messages.maxOfOrNull { it.message.updatedDate.time } ?: return
        if (newest > (getVersion(messageId, roomId) ?: 0L)) {
            setVersion(messageId, roomId, newest)
        }
    }
}
