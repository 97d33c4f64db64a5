/*
 * Holds the Room database and one DbHelper made with argument 8.
 */
package com.syrefen.chats.data

import androidx.room.RoomDatabase
import util.DbHelper

class ChatMessagesDao_Impl(val db: RoomDatabase) {

    val appendRange = DbHelper(8)

}
