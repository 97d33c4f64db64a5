package com.syrefen.chats.data

import androidx.room.RoomDatabase
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import com.syrefen.service.DateConverter
import util.EntityAdapter

/**
 * Implements each abstract insert by passing the entity to performSuspending with its own action
 * code.
 */
internal class ChatAttachmentsDao_Impl
    (__db: RoomDatabase) : ChatAttachmentsDao() {

    val __db: RoomDatabase

    val __dateConverter: DateConverter = DateConverter(1)

    // Kotlin runs property initializers and init blocks in declaration order, so __db is already
    // set when attachmentInsertionAdapter receives this below.
    init {
        this.__db = __db
    }

    val attachmentInsertionAdapter = queries.AttachmentInsertionAdapter(
        this,
        3
    )

    val deleteAdapter = EntityAdapter(1)
    val updateAdapter = EntityAdapter(2)
    val clearAdapter = EntityAdapter(3)

    // The arguments false and true mean writable and in a transaction, so each single insert
    // commits on its own.
    override suspend fun insertMessage(message: ChatMessageEntity) {
        performSuspending(
            __db, false, true, app.chats.db.DbActionFunction(9, this, message)
        )
    }

    override suspend fun insertChatImageAttachment(image: ChatImageAttachment) {
        performSuspending(
            __db, false, true, app.chats.db.DbActionFunction(10, this, image)
        )
    }

    override suspend fun insertChatVideoAttachment(video: VideoAttachment) {
        performSuspending(
            __db, false, true, app.chats.db.DbActionFunction(7, this, video)
        )
    }

    override suspend fun insertChatFileAttachment(file: ChatFileAttachment) {
        performSuspending(
            __db, false, true, app.chats.db.DbActionFunction(8, this, file)
        )
    }

    // Wraps the base loop in one transaction so the per-item inserts join it. Calling super avoids
    // recursing into this override.
    override suspend fun insertAttachments(list: List<ChatStore>) {
        performInTransactionSuspending(__db) {
            super@ChatAttachmentsDao_Impl.insertAttachments(list)
        }
    }
}
