package com.syrefen.chats.data

/** The reactions to messages (`reactions`). */
abstract class ChatReactionDao {
    /** Replaces the reactions of the message with [reactions]. */
    abstract suspend fun insertReactions(messageId: String, reactions: List<ReactionEntity>)

    abstract suspend fun getReactions(messageId: String): List<ReactionEntity>
}
