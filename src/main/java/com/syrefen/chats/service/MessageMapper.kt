/*
 * Turns messages received from the chat server into the entities a ParsedMessage carries for
 * storage. toChatMessage first deletes empty-text links from the body. It then replaces each
 * mention token with its display text, recording a span for each replacement, and maps the message
 * type. Last, it converts attachments, quoted replies, url previews and per-entry user lists;
 * toChatMessages applies it to a whole list. toInvitationStatus maps room statuses one to one, and
 * parseQuote turns a server user with a numeric id into a ChatUser.
 */
package com.syrefen.chats.service

import android.net.Uri
import android.text.TextUtils
import com.syrefen.chats.data.Attachment
import com.syrefen.chats.data.ChatAttachment
import com.syrefen.chats.data.ChatFileAttachment
import com.syrefen.chats.data.ChatImageAttachment
import com.syrefen.chats.data.ChatInvitationStatus
import com.syrefen.chats.data.ChatMessage
import com.syrefen.chats.data.ChatMessageEntity
import com.syrefen.chats.data.ChatUrl
import com.syrefen.chats.data.ChatUser
import com.syrefen.chats.data.MessageEntity2
import com.syrefen.chats.data.ReactionEntity
import com.syrefen.chats.data.SpanEntity
import com.syrefen.chats.data.VideoAttachment
import models.AllMention
import models.FileAttachment
import models.ImageAttachment
import garnevan.data.Message as Message2
import models.QuoteAttachment
import models.UrlInfo
import model.UserInfo
import models.UserMention
import models.VideoFileAttachment
import garnevan.data.Message
import garnevan.data.Room
import java.util.Date

internal object MessageMapper {

    /**
     * Matches a markdown link whose text is a single space and whose target is an http or https
     * address, brackets and parentheses included; removeLinks deletes every such match from a
     * string.
     */
    private val linkPattern =
        Regex("\\[ ]\\(https?://(www\\.)?[-a-zA-Z0-9@:%._+~#=]{1,256}\\.[a-zA-Z0-9()]{1,6}\\b([-a-zA-Z0-9@:%_+.~#?&/=]*)\\)")
    private val eventPrefixPattern = Regex("^event-\\d+-")

    fun toChatMessages(list: List<Message2>) = list.map { it.toChatMessage() }

    fun String.removeLinks() = replace(linkPattern, "")

    fun toInvitationStatus(status: Room.Status) = when (status) {
        Room.Status.Accepted -> ChatInvitationStatus.ACCEPTED
        Room.Status.Waiting -> ChatInvitationStatus.WAITING
        Room.Status.Pending -> ChatInvitationStatus.PENDING
        Room.Status.Declined -> ChatInvitationStatus.DECLINED
        Room.Status.Blocked -> ChatInvitationStatus.BLOCKED
    }

    fun Message2.toChatMessage(): ParsedMessage {
        var text = d.removeLinks()
        val mentions = ArrayList<SpanEntity>()

        // One entry per occurrence in the text, ordered by position
        val occurrences = k.flatMap { mention ->
            val mentionTitle = when (mention) {
                is UserMention -> "@${mention.b}"
                is AllMention -> "@all"
            }
            // The title is used as a pattern. A mention found twice in the text contributes two
            // entries, and a mention not found contributes none, so only tokens actually present
            // get a span.
            Regex(mentionTitle).findAll(text).map { it to mention }
        }.sortedBy { it.first.range.first }.map { it.second }

        // Working in position order with replaceFirst means each pass takes the earliest token
        // left. Example: the text "hi @42 and @all", with user mention 42 shown as Ann, becomes
        // "hi Ann and all". Its spans are 3 to 6 for user 42 and 11 to 14 for user 0.
        occurrences.forEach {
            // A user mention whose b is not a number is skipped, and its token stays in the text;
            // @all is recorded with user id 0.
            val mentionUserId = when (it) {
                is UserMention -> it.b.toLongOrNull()
                is AllMention -> 0L
            } ?: return@forEach

            val (mentionTitle, mentionReplace) = when (it) {
                is UserMention -> "@${it.b}" to (it.c ?: "")
                is AllMention -> "@all" to "all"
            }

            val regex = Regex(mentionTitle)
            // The span starts where the token stood and ends after the replacement text. That text
            // is escaped so it is inserted literally, and a user mention with no c is removed and
            // gets an empty span.
            regex.find(text)?.let { match ->
                text = text.replaceFirst(regex, Regex.escapeReplacement(mentionReplace))

                val start = match.range.start
                val end = start + mentionReplace.length

                mentions.add(SpanEntity(a, start, mentionReplace, mentionUserId, end))
            }
        }

        val type = when (b) {
            Message.Type.RoomNameChanged -> ChatMessage.Type.ROOM_NAME_CHANGED
            Message.Type.UserAdded -> ChatMessage.Type.USER_ADDED
            Message.Type.UserRemoved -> ChatMessage.Type.USER_REMOVED
            Message.Type.UserJoined -> ChatMessage.Type.USER_JOINED
            Message.Type.UserLeft -> ChatMessage.Type.USER_LEFT
            Message.Type.UserMuted -> ChatMessage.Type.USER_MUTED
            Message.Type.UserUnmuted -> ChatMessage.Type.USER_UNMUTED
            Message.Type.Welcome -> ChatMessage.Type.WELCOME
            Message.Type.MessageRemoved -> ChatMessage.Type.MESSAGE_REMOVED
            Message.Type.RoleAdded -> ChatMessage.Type.ROLE_ADDED
            Message.Type.RoleRemoved -> ChatMessage.Type.ROLE_REMOVED
            Message.Type.Unspecified -> ChatMessage.Type.UNSPECIFIED
            Message.Type.Unknown -> ChatMessage.Type.UNKNOWN
        }

        // A sender with no id or a non-numeric one is stored as user -1, and missing f and g dates
        // become the epoch.
        val userId = e?.id?.toLongOrNull() ?: -1L

        val timestamp = f ?: Date(0)
        val newTimestamp = g ?: Date(0)

        val message = MessageEntity2(
            a,
            type,
            ChatMessage.Status.SYNCED,
            text,
            userId,
            c,
            newTimestamp,
            timestamp,
            null
        )

        // The sender becomes a ChatUser stamped with g's time, or f's when g is missing.
        val quote = e?.parseQuote(g?.time ?: timestamp.time)

        val attachments = h.mapNotNull { item ->
            when (item) {
                is ImageAttachment -> item.toChatImageAttachment2(a)
                is VideoFileAttachment -> item.toVideoAttachment(a)
                is FileAttachment -> item.toFileAttachment(a)
                is QuoteAttachment -> {
                    // The quoted message is named by the msg query parameter of item.d, and is
                    // empty when that is absent. A quote whose c is not a number is dropped from
                    // the list entirely.
                    val reply = Uri.parse(item.d).getQueryParameter("msg") ?: ""
                    val replyText = item.b.removeLinks()

                    val replyTimestamp = item.c.toLongOrNull() ?: return@mapNotNull null
                    // Only the first nested attachment that is not itself a quote becomes the
                    // reply's preview; with none, the reply has no attachment.
                    val image = item.e.firstOrNull { it !is QuoteAttachment }

                    val replyAttachment = when (image) {
                        is ImageAttachment -> {
                            Attachment(
                                image.c,
                                ChatAttachment.Message.Attachment.Type.IMAGE,
                                image.a,
                                image.e,
                                image.f
                            )
                        }

                        is VideoFileAttachment -> Attachment(
                            image.b,
                            ChatAttachment.Message.Attachment.Type.FILE,
                            image.a,
                            null,
                            null
                        )

                        is FileAttachment -> Attachment(
                            image.b,
                            ChatAttachment.Message.Attachment.Type.FILE,
                            image.a,
                            null,
                            null
                        )

                        is QuoteAttachment -> null

                        null -> null
                    }

                    ChatMessageEntity(
                        a,
                        reply,
                        replyText,
                        item.a,
                        replyTimestamp,
                        replyAttachment
                    )
                }

                else -> null
            }
        }
        val urls = i.map { url ->
            ChatUrl(
                a,
                url.a,
                when (url.b) {
                    UrlInfo.Type.Image -> ChatUrl.Type.IMAGE
                    UrlInfo.Type.Video -> ChatUrl.Type.VIDEO
                    UrlInfo.Type.Other -> ChatUrl.Type.OTHER
                },
                url.c,
                url.d,
                url.e,
                url.f,
                url.g,
                url.h,
                url.i
            )
        }

        val userLinks = mutableListOf<ReactionEntity>()
        // Each numeric string in an entry's b becomes one ReactionEntity keyed by the message's a
        // and the entry's a. Other strings are skipped on their own, not the whole entry.
        j.forEach { entry ->
            entry.b.forEach {
                val userId = it.toLongOrNull() ?: return@forEach
                userLinks.add(ReactionEntity(a, entry.a, userId))
            }
        }

        return ParsedMessage(message, quote, attachments, urls, mentions, userLinks)
    }

    private fun FileAttachment.toFileAttachment(roomId: String) = ChatFileAttachment(
        roomId,
        a,
        b,
        c
    )

    private fun VideoFileAttachment.toVideoAttachment(roomId: String) = VideoAttachment(
        roomId,
        a,
        b,
        c
    )

    private fun ImageAttachment.toChatImageAttachment2(roomId: String) = ChatImageAttachment(
        roomId,
        a,
        b,
        c,
        d,
        e,
        f,
        h
    )

    /**
     * An id that is all digits but too large for a Long yields null, as does any id with a
     * non-digit character.
     */
    fun UserInfo.parseQuote(timestamp: Long) = if (TextUtils.isDigitsOnly(id)) {
        val date = id.toLongOrNull()
        date?.let { ChatUser(it, name ?: "", timestamp) }
    } else {
        null
    }

}
