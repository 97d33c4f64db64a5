/*
 * Base DAO for chat users and room-user links. insertUsers calls insertUser once per user, and
 * insertUser reads the stored version before it decides whether to write.
 */
package com.syrefen.chats.data

import androidx.room.util.performSuspending
import com.syrefen.auth.data.AuthQuery

abstract class ChatUsersDao {

    /**
     * Each user gets its own insertUser call, so a failure partway through keeps the users already
     * written.
     */
    open suspend fun insertUsers(users: List<ChatUser>) {

        users.forEach { insertUser(it) }

    }

    abstract suspend fun saveUsers(record: ChatUserList)

    abstract suspend fun insertRoomUser(record: ChatUserList)

    abstract suspend fun insertRoomUsers(records: List<ChatUserList>)

    abstract suspend fun deleteRoomUsers(roomId: String)

    abstract suspend fun deleteUsers(attendeeIds: List<Long>)

    abstract suspend fun containsUser(attendeeId: Long): Boolean

    // Writes the user only when its version is newer than the stored one
    open suspend fun insertUser(user: ChatUser) {

        // The cast provides db and userAdapter, so any other subclass must override this method or
        // the cast throws.
        val impl = this as ChatUsersDao_Impl

        // A missing version counts as 0L: a new user with version 1 passes 1 > 0, while version 0
        // is skipped.
        val version = performSuspending(impl.db, true, false, AuthQuery(user.attendeeId, 4)) as Long? ?: 0L

        if (user.version > version) {

            performSuspending(impl.db, false, true) { impl.userAdapter.insert(it, user) }

        }

    }

}
