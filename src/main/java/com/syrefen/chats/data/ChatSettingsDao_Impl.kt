/*
 * Holds the Room database, two DbHelper objects, and a wrapper that runs a caller's suspending
 * block in one database transaction.
 */
package com.syrefen.chats.data

import androidx.room.RoomDatabase
import androidx.room.util.performInTransactionSuspending
import util.DbHelper

class ChatSettingsDao_Impl(val db: RoomDatabase) {

    val set = DbHelper(9)

    val mapping = DbHelper(10)

    suspend fun transaction(block: suspend () -> Unit) {

        performInTransactionSuspending(db) {

            block()

        }

    }

}
