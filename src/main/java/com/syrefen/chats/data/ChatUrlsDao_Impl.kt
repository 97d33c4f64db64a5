/*
 * Holds the Room database, a BufferPool made with 15, and a QueryHelper.
 */
package com.syrefen.chats.data

import androidx.room.RoomDatabase
import buffers.BufferPool

class ChatUrlsDao_Impl(val db: RoomDatabase) {

    val get = BufferPool(15)

    val bindLong = queries.QueryHelper(this, 6)

}
