/*
 * Keeps the chat store consistent when rooms are read, deleted or saved. Subclasses supply the
 * room-table steps as abstract suspend calls. The open methods here chain those steps with the
 * user, message, attachment, url, mention and reaction DAOs, which are taken from the database at
 * construction. Saving a direct room first looks up a stored pending room for the same two users
 * and clears it, then inserts the new room, its users and any received message.
 */
package com.syrefen.chats.data

import com.syrefen.chats.service.ParsedMessage
import java.util.Date

abstract class ChatRoomsDao(database: ChatDatabase) {

    private val usersDao: ChatUsersDao = database.usersDao()
    internal val messagesDao: ChatMessagesDao = database.messagesDao()
    private val attachmentsDao: ChatAttachmentsDao = database.attachmentsDao()
    private val urlsDao: ChatUrlsDao = database.urlsDao()
    private val mentionsDao: ChatMentionsDao = database.mentionsDao()
    private val reactionsDao: ChatReactionDao = database.reactionsDao()

    protected abstract suspend fun transaction(block: suspend () -> Unit)

    protected abstract suspend fun readRoomEntry(id: Long, roomId: String): Long

    protected abstract suspend fun markRoomRead(roomId: String, id: Long)

    protected abstract suspend fun getRoomDate(roomId: String, id: Long): Date?

    protected abstract suspend fun setLastMessageSeen(date: Date, roomId: String, id: Long)

    open suspend fun readRoom(roomId: String, id: Long) {
        markRoomRead(roomId, id)
        val newestFetched = messagesDao.getLatestMessageDate(roomId, ChatMessage.Type.I)
        val oldestFetched = getRoomDate(roomId, id)

        if (newestFetched != null && oldestFetched != null) {
            val latest = maxOf(newestFetched, oldestFetched)
            setLastMessageSeen(latest, roomId, id)
        }
    }

    protected abstract suspend fun insertRoom(room: ChatRoom)

    protected abstract suspend fun deleteRoomEntry(id: Long, roomId: String)

    protected abstract suspend fun removeRoom(roomId: String, id: Long)

    /**
     * The room row goes first, then the room's user links and messages. Both of those are deleted
     * by roomId alone, without the id.
     */
    open suspend fun deleteRoom(roomId: String, id: Long) {
        removeRoom(roomId, id)
        usersDao.deleteRoomUsers(roomId)
        messagesDao.deleteMessages(roomId)
    }

    protected abstract suspend fun setRoomFlag(roomId: String, id: Long, flag: Boolean)

    protected abstract suspend fun readDirectRoom(
        currentUserId: Long,
        otherUserId: Long,
        status: ChatRoom.Status
    ): String?

    open suspend fun saveRoom(room: ChatRoom, users: List<ChatUser>, receivedMessage: ParsedMessage?) {
        // Only direct rooms look up an earlier room. Any other type passes null, so nothing is
        // cleared before the insert.
        val roomId = if (room.type === ChatRoom.Type.DIRECT) {
            // A direct room needs exactly two distinct users, one of them the current user.
            // Otherwise the method returns without saving anything.
            if (users.size != 2) {
                return
            }

            val user0 = users.get(0).attendeeId
            val user1 = users.get(1).attendeeId

            if (user0 == user1) {
                return
            }

            val currentUser: Long = room.currentUserId
            if (user0 != currentUser && user1 != currentUser) {
                return
            }

            // Example: users 5 and 9 with current user 9 give otherUser 5, so the lookup is for a
            // pending room between 9 and 5.
            val otherUser = if (currentUser == user0) user1 else user0

            readDirectRoom(currentUser, otherUser, ChatRoom.Status.PENDING)
        } else {
            null
        }

        saveUsersAndRoom(room, users, receivedMessage, roomId)
    }

    private suspend fun saveUsersAndRoom(
        room: ChatRoom,
        users: List<ChatUser>,
        receivedMessage: ParsedMessage?,
        roomId: String?
    ) {
        // An already stored direct room between the same two users is replaced by this one
        if (roomId != null) {
            // The old room's links and the user rows themselves are deleted before the same users
            // are inserted again below.
            usersDao.deleteRoomUsers(roomId)
            val userIds = users.map { it.attendeeId }
            usersDao.deleteUsers(userIds)
            messagesDao.deleteRoom(room.roomId, roomId)
            removeRoom(roomId, room.currentUserId)
        }

        // The room row is written before its users and link rows. A received message is optional,
        // and its parts are written only when it is present.
        insertRoom(room)
        usersDao.insertUsers(users)
        usersDao.insertRoomUsers(users.map { ChatUserList(room.roomId, it.attendeeId) })

        if (receivedMessage == null) {
            return
        }

        messagesDao.insertMessage(receivedMessage.message)
        mentionsDao.insertMentions(receivedMessage.mentions)
        reactionsDao.insertReactions(
            receivedMessage.message.id,
            receivedMessage.userLinks
        )
        val quote = receivedMessage.quote
        // A quoted user is also stored and linked to this room, in the same way as a member.
        if (quote != null) {
            usersDao.insertUser(quote)
            usersDao.insertRoomUser(ChatUserList(room.roomId, quote.attendeeId))
        }

        attachmentsDao.insertAttachments(receivedMessage.attachments)
        urlsDao.insertFirst(receivedMessage.urls)
    }
}
