package com.syrefen.chats.data

/** The mentions of messages (`mentions`); they go with their message when it is deleted. */
abstract class ChatMentionsDao {
    abstract suspend fun insertMentions(mentions: List<SpanEntity>)

    abstract suspend fun getMentions(messageId: String): List<SpanEntity>
}
