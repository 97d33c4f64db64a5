package com.syrefen.chats.data

import androidx.room.RoomDatabase
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import util.DbHelper

class ChatUsersDao_Impl(val db: RoomDatabase) : ChatUsersDao() {

    val first = DbHelper(11)

    val set = DbHelper(12)

    override suspend fun saveUsers(record: ChatUserRecord) {

        performSuspending(db, false, true, app.chats.db.DbActionFunction(24, this, record))

    }

    /**
     * Keeps the version read and the write in one transaction, so no other write can land between
     * the check and the insert.
     */
    override suspend fun insertUser(user: ChatUser) {

        performInTransactionSuspending(db) {

            super.insertUser(user)

        }

    }

}
