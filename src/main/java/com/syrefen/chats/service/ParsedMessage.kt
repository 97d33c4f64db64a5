/*
 * Carries one server message as toChatMessage splits it: the stored row, its sender, attachments
 * of mixed types, url previews, mention spans and user links.
 */
package com.syrefen.chats.service

import com.syrefen.chats.data.ChatUrl
import com.syrefen.chats.data.ChatUser
import com.syrefen.chats.data.MessageEntity2
import com.syrefen.chats.data.ReactionEntity
import com.syrefen.chats.data.SpanEntity

internal class ParsedMessage(
    val message: MessageEntity2,
    val quote: ChatUser?,
    val attachments: List<Any>,
    val urls: List<ChatUrl>,
    val mentions: List<SpanEntity>,
    val userLinks: List<ReactionEntity>,
)
