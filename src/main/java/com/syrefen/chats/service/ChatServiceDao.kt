/*
 * Writes chat messages into the local database and rebuilds them for sending, using the five data
 * access objects taken from the ChatDatabase passed to the constructor. Direct and group sends
 * each save a PENDING message row under a fresh UUID, then key any reply snapshot and attachment
 * row to that id, and return a data object that holds what is needed to send the message.
 * getPendingMessage resets a stored message to PENDING and rebuilds the same kind of object from
 * the stored rows. Messages that arrive through notifications are stored too, with their room and
 * users created first when the room is missing.
 */
package com.syrefen.chats.service

import android.net.Uri
import android.text.SpannableString
import com.syrefen.chats.data.ChatAttachment
import com.syrefen.chats.data.ChatAttachmentsDao
import com.syrefen.chats.data.ChatDatabase
import com.syrefen.chats.data.ChatDatabase2
import com.syrefen.chats.data.ChatFileAttachment
import com.syrefen.chats.data.ChatImageAttachment
import com.syrefen.chats.data.ChatInvitationStatus
import com.syrefen.chats.data.ChatMessage
import com.syrefen.chats.data.ChatMessageEntity
import com.syrefen.chats.data.ChatMessagesStore
import com.syrefen.chats.data.ChatRoom
import com.syrefen.chats.data.ChatUser
import com.syrefen.chats.data.ChatUserList
import com.syrefen.chats.data.ChatUsersDao
import com.syrefen.chats.data.MentionDao
import com.syrefen.chats.data.MessageEntity2
import com.syrefen.chats.data.ReplyAttachment
import com.syrefen.chats.data.RoomInfo
import com.syrefen.chats.data.SpanEntity
import com.syrefen.chats.ui.BlueForegroundSpan
import com.syrefen.chats.ui.MentionSpan
import com.syrefen.chats.ui.UserMentionSpan
import java.util.Date
import java.util.UUID

/**
 * Every public method is open and suspending, so a subclass can override any step. All database
 * work goes through the five private fields below.
 */
internal abstract class ChatServiceDao(database: ChatDatabase) {

    /**
     * The fields are read once from the database in the constructor and never reassigned.
     */
    private val usersDao: ChatUsersDao = database.typingDao
    private val roomsDao: ChatMessagesStore = database.chatSettingsDao
    private val messagesDao: ChatDatabase2 = database.participantDao
    private val attachmentsDao: ChatAttachmentsDao = database.chatDao
    private val mentionsDao: MentionDao = database.messageDao

    open suspend fun createDirectMessage(
        accountId: Long,
        attendeeId: Long,
        text: CharSequence,
        existingRoomId: String?,
        replyMessageId: String?,
        attachment: OutgoingAttachment?
    ): DirectMessageData {
        // If no room id is given, or no room is found for it and this account, a new room is
        // created.
        val existing = existingRoomId?.let { roomsDao.getRoomById(it, accountId) }
        val info = existing ?: run {
            // A new direct room gets a random UUID, PENDING status and WAITING invitation status.
            // Its roomStatus is returned to the caller as part of DirectMessageData.
            val directId = UUID.randomUUID().toString()
            val status = ChatRoom.Status.PENDING
            val info = RoomInfo(directId, status, ChatRoom.Type.DIRECT)

            val room = ChatRoom(
                info.id,
                accountId,
                info.type,
                "",
                0,
                false,
                info.status,
                ChatInvitationStatus.WAITING,
                Date(),
                Date(0L),
                ChatRoom.NotificationSettings.DEFAULT
            )

            roomsDao.insertRoom(room)

            // The attendee row is always inserted, but the account's own row only when it is
            // missing. Both are then linked to the new room.
            usersDao.insertUser(ChatUser(attendeeId, 0L, attendeeId.toString()))
            usersDao.saveUsers(ChatUserList(info.id, attendeeId))
            if (!usersDao.containsUser(accountId)) {
                usersDao.insertUser(ChatUser(accountId, 0L, accountId.toString()))
            }
            usersDao.saveUsers(ChatUserList(info.id, accountId))

            info
        }

        // One millisecond after the last own message, or now
        val dateTime = if (existingRoomId == null) Date() else {
            // Keeps the new message after the account's last own message even when the clock reads
            // earlier. For example, a last own message at 1,000 ms gives 1,001 ms. Without an
            // existing room id the current time is used.
            messagesDao.getLastMessageDate(existingRoomId, ChatMessage.Type.I)
                ?.let { Date(it.time + 1L) } ?: Date()
        }
        val messageId = UUID.randomUUID().toString()

        // The stored text has links stripped by MessageMapper, while the returned
        // DirectMessageData carries the unmodified text.
        messagesDao.saveMessage(
            MessageEntity2(
                messageId,
                ChatMessage.Type.UNSPECIFIED,
                ChatMessage.Status.PENDING,
                MessageMapper.removeLinks(text = text.toString()),
                accountId,
                info.id,
                dateTime,
                dateTime,
                messageId
            )
        )
        // The message row is saved before the reply and attachment rows, which are keyed by its
        // id.
        replyMessageId?.let { createReply(messageId, it) }
        attachment?.let { saveMessageBody(messageId, it) }

        return DirectMessageData(
            roomId = info.id,
            messageId = messageId,
            text = text.toString(),
            replyMessageId = replyMessageId,
            attachment = attachment?.let { AttachmentData(it.uri, it.name, it.mimeType) },
            roomStatus = info.status,
            attendeeId = attendeeId
        )
    }

    /**
     * Unlike the direct path, the room must already exist, and the raw text is stored without link
     * removal.
     */
    open suspend fun createGroupMessage(
        accountId: Long,
        roomId: String,
        text: CharSequence,
        replyMessageId: String?,
        attachment: OutgoingAttachment?
    ): GroupMessageData {
        // One millisecond after the last own message, or now
        val dateTime = messagesDao.getLastMessageDate(roomId, ChatMessage.Type.I)
            ?.let { Date(it.time + 1L) } ?: Date()
        val messageId = UUID.randomUUID().toString()

        messagesDao.saveMessage(
            MessageEntity2(
                messageId,
                ChatMessage.Type.UNSPECIFIED,
                ChatMessage.Status.PENDING,
                text.toString(),
                accountId,
                roomId,
                dateTime,
                dateTime,
                messageId
            )
        )
        replyMessageId?.let { createReply(messageId, it) }
        attachment?.let { saveMessageBody(messageId, it) }

        var messageText = text.toString()

        // UserMentionSpan stores the attendee's name and id, and MentionSpan stores "all" with id
        // 0. Rows are written only when at least one span exists, and ranges are replaced from the
        // last start offset to the first.
        val spanString = SpannableString.valueOf(text)
        // The stored message row keeps the original text. Only the returned text has the spans
        // replaced. Replacing from the highest start first keeps earlier offsets valid when a
        // replacement differs in length. With spans at 0..4 and 10..15, the range 10..15 is
        // rewritten first, so 0..4 still points at the same characters.
        messageText = spanString
            .getSpans(0, spanString.length, BlueForegroundSpan::class.java)
            .map { span -> // Map to the MentionEntities
                when (span) {
                    is UserMentionSpan -> {
                        SpanEntity(
                            messageId, spanString.getSpanStart(span),
                            span.name.toString(), span.attendeeId, spanString.getSpanEnd(span)
                        )
                    }
                    is MentionSpan -> {
                        SpanEntity(
                            messageId, spanString.getSpanStart(span),
                            "all", 0L, spanString.getSpanEnd(span)
                        )
                    }
                }
            } // Insert mentions to the database
            .also { entities ->
                if (entities.isNotEmpty()) {
                    // A message with no spans inserts no mention rows.
                    mentionsDao.insertMentions(entities)
                }
            }
            .toList()
            .sortedByDescending { it.start }
            .fold(messageText) { message, entity -> // Replace the spans with replacements
                message.replaceRange(entity.start, entity.end, entity.replacement).toString()
            }

        return GroupMessageData(
            roomId = roomId,
            messageId = messageId,
            text = messageText,
            replyMessageId = replyMessageId,
            attachment = attachment?.let { AttachmentData(it.uri, it.name, it.mimeType) }
        )
    }

    /**
     * checkNotNull throws IllegalStateException when the message, its room or a direct room's
     * opponent is missing. It does not return null in those cases.
     */
    open suspend fun getPendingMessage(messageId: String): MessageData? {
        val message = checkNotNull(messagesDao.getMessageById(messageId))

        // The status is set back to PENDING before the data is built, so a resend starts from the
        // same state as a new message.
        messagesDao.updateMessageStatus(messageId, ChatMessage.Status.PENDING)

        // The room is looked up with the message's attendeeId as the account id.
        val room = checkNotNull(roomsDao.getRoomById(message.roomId, message.attendeeId))

        // An image takes precedence over a video, and a video over a file. A missing MIME type
        // falls back to application/octet-stream.
        val attachment = (message.image ?: message.video ?: message.file)?.let { att ->
            AttachmentData(
                Uri.parse(att.url),
                att.title,
                att.type ?: "application/octet-stream"
            )
        }

        // Room types other than DIRECT and GROUP yield null.
        return when (room.type) {
            ChatRoom.Type.DIRECT ->
                DirectMessageData(
                    room.id,
                    messageId,
                    message.message,
                    message.repliedMessageId,
                    attachment,
                    room.status,
                    checkNotNull(usersDao.getOpponentId(room.id, message.attendeeId))
                )
            ChatRoom.Type.GROUP ->
                GroupMessageData(
                    room.id,
                    messageId,
                    message.message,
                    message.repliedMessageId,
                    attachment
                )
            else -> null
        }
    }

    /**
     * Room creation, user linking, the message insert and marking as read each depend on their own
     * check, so repeating a call for the same notification does not store the message twice.
     */
    open suspend fun saveMessageFromNotification(
        message: MessageEntity2,
        roomTitle: String,
        roomType: ChatRoom.Type,
        accountId: Long,
        markAsRead: Boolean
    ) {
        if (roomsDao.getRoomById(message.roomId, accountId) == null) {
            // A room first seen through a notification is stored as SYNCED. A direct room's
            // invitation is PENDING, and any other type's is ACCEPTED.
            val status = when (roomType) {
                ChatRoom.Type.DIRECT -> ChatInvitationStatus.PENDING
                else -> ChatInvitationStatus.ACCEPTED
            }
            val room = ChatRoom(
                message.roomId,
                accountId,
                roomType,
                roomTitle,
                0,
                false,
                ChatRoom.Status.SYNCED,
                status,
                Date(),
                Date(0L),
                ChatRoom.NotificationSettings.DEFAULT
            )

            roomsDao.insertRoom(room)

            // The sender row is seeded with the message's creation time and the sender id as its
            // name.
            usersDao.insertUser(
                ChatUser(
                    message.senderId, message.createdAt.time,
                    message.senderId.toString()
                )
            )
            usersDao.saveUsers(ChatUserList(message.roomId, message.senderId))
            usersDao.saveUsers(ChatUserList(message.roomId, accountId))
        }
        // Skips the insert when a row with this id already exists, which happens when the same
        // notification is handled again.
        if (!messagesDao.existsMessage(message.id)) messagesDao.saveMessage(message)
        if (markAsRead) roomsDao.markAsRead(message.roomId, accountId)
    }

    /**
     * MediaContent becomes an image attachment row holding the uri, width and height. TextContent
     * becomes a file attachment row holding its url.
     */
    private suspend fun saveMessageBody(messageId: String, attachment: OutgoingAttachment) {
        when (attachment) {
            is MediaContent -> {
                attachmentsDao.saveImageAttachment(
                    ChatImageAttachment(
                        messageId,
                        attachment.title,
                        null,
                        attachment.uri.toString(),
                        attachment.type,
                        attachment.width,
                        attachment.height,
                        null
                    )
                )
            }
            is TextContent -> {
                attachmentsDao.saveFileAttachment(
                    ChatFileAttachment(
                        messageId,
                        attachment.title,
                        attachment.url.toString(),
                        attachment.type
                    )
                )
            }
        }
    }

    /**
     * The first argument becomes the key of the stored reply row, and the second identifies the
     * message being replied to. The callers pass the new message's id first.
     */
    private suspend fun createReply(replyMessageId: String, messageId: String) {
        // A message stored locally is snapshotted first. Otherwise an existing reply row for that
        // id is copied under the new key. If neither exists, no reply row is written.
        val oldMessage = messagesDao.getLocalMessage(messageId)
        if (oldMessage != null) {
            val link = oldMessage.image ?: oldMessage.video ?: oldMessage.file
            val attachment = link?.let {
                ReplyAttachment(
                    it.url,
                    if (oldMessage.image != null) {
                        ChatAttachment.Message.Attachment.Type.IMAGE
                    } else {
                        ChatAttachment.Message.Attachment.Type.FILE
                    },
                    it.title,
                    null,
                    null
                )
            }
            val reply = ChatMessageEntity(
                replyMessageId,
                oldMessage.messageId,
                oldMessage.text,
                oldMessage.date,
                oldMessage.attendeeId,
                attachment
            )
            attachmentsDao.insertMessage(reply)
        } else {
            // The copied row keeps its stored attachment unchanged, rather than rebuilding it from
            // a message.
            attachmentsDao.getMessageById(messageId)?.let {
                val reply = ChatMessageEntity(
                    replyMessageId,
                    it.messageId,
                    it.text,
                    it.date,
                    it.attendeeId,
                    it.attachment
                )
                attachmentsDao.insertMessage(reply)
            }
        }
    }
}
