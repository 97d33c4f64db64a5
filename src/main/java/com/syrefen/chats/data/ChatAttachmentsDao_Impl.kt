/*
 * Implements the attachments DAO on a RoomDatabase. Each table has one insert adapter, which binds
 * an entity's fields to the positional parameters of an INSERT OR REPLACE statement. Each insert
 * override runs its adapter through performSuspending on a writable connection inside a
 * transaction. insertAttachments wraps the base class's type dispatch in
 * performInTransactionSuspending, so all per-item inserts share one transaction. getTypeById
 * prepares its query on a read-only connection and turns the numeric result back into an enum
 * constant by position.
 */
package com.syrefen.chats.data

import androidx.room.RoomDatabase
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.syrefen.service.DateConverter

internal class ChatAttachmentsDao_Impl
    (__db: RoomDatabase) : ChatAttachmentsDao() {

    val __db: RoomDatabase

    val __dateConverter: DateConverter = DateConverter(1)

    init {
        this.__db = __db
    }

    val attachmentInsertionAdapter = object : EntityInsertAdapter<ChatMessageEntity>() {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `attachedMessages` (`parentMessageId`,`messageId`,`text`,`date`,`attendeeId`,`attachmentUrl`,`attachmentType`,`attachmentFileName`,`attachmentImageWidth`,`attachmentImageHeight`) VALUES (?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: ChatMessageEntity) {
            statement.bindText(1, entity.parentMessageId)
            statement.bindText(2, entity.messageId)
            statement.bindText(3, entity.text)
            // A null date is written as 0 rather than SQL NULL, so rows from this path always hold
            // a number in `date`.
            statement.bindLong(4, entity.date?.time ?: 0L)
            statement.bindLong(5, entity.attendeeId)
            val _attachment = entity.attachment
            if (_attachment == null) {
                // Without an attachment, all five embedded attachment columns (parameters 6 to 10)
                // are set to NULL together.
                for (index in 6..10) statement.bindNull(index)
            } else {
                statement.bindText(6, _attachment.attachmentUrl)
                // The type is stored by ordinal, so the third constant is written as 2, and
                // reordering the enum changes what existing rows mean.
                statement.bindLong(7, _attachment.attachmentType.ordinal.toLong())
                statement.bindText(8, _attachment.attachmentFileName)
                bindInt(statement, 9, _attachment.attachmentImageWidth)
                bindInt(statement, 10, _attachment.attachmentImageHeight)
            }
        }
    }

    // In an image row, only preview, width, height and description may be NULL; the other fields
    // are bound as required text.
    val imageAdapter = object : EntityInsertAdapter<ChatImageAttachment>() {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `attachedImages` (`parentMessageId`,`title`,`preview`,`url`,`type`,`width`,`height`,`description`) VALUES (?,?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: ChatImageAttachment) {
            statement.bindText(1, entity.parentMessageId)
            statement.bindText(2, entity.title)
            bindText(statement, 3, entity.preview)
            statement.bindText(4, entity.url)
            statement.bindText(5, entity.type)
            bindInt(statement, 6, entity.width)
            bindInt(statement, 7, entity.height)
            bindText(statement, 8, entity.description)
        }
    }

    val videoAdapter = object : EntityInsertAdapter<VideoAttachment>() {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `attachedVideos` (`parentMessageId`,`title`,`url`,`type`) VALUES (?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: VideoAttachment) {
            statement.bindText(1, entity.parentMessageId)
            statement.bindText(2, entity.title)
            statement.bindText(3, entity.url)
            statement.bindText(4, entity.type)
        }
    }

    val fileAdapter = object : EntityInsertAdapter<ChatFileAttachment>() {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `attachedFiles` (`parentMessageId`,`title`,`url`,`type`) VALUES (?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: ChatFileAttachment) {
            statement.bindText(1, entity.parentMessageId)
            statement.bindText(2, entity.title)
            statement.bindText(3, entity.url)
            bindText(statement, 4, entity.type)
        }
    }

    // Binds a nullable string, writing SQL NULL for null.
    private fun bindText(statement: SQLiteStatement, index: Int, value: String?) =
        if (value == null) statement.bindNull(index) else statement.bindText(index, value)

    // Binds a nullable Int, widening it to Long because SQLite integers are bound as 64-bit
    // values.
    private fun bindInt(statement: SQLiteStatement, index: Int, value: Int?) =
        if (value == null) statement.bindNull(index) else statement.bindLong(index, value.toLong())

    override suspend fun insertMessage(message: ChatMessageEntity) {
        // The flags mean a writable connection (not read-only) inside a transaction.
        performSuspending(__db, false, true) { attachmentInsertionAdapter.insert(it, message) }
    }

    override suspend fun insertChatImageAttachment(image: ChatImageAttachment) {
        performSuspending(__db, false, true) { imageAdapter.insert(it, image) }
    }

    override suspend fun insertChatVideoAttachment(video: VideoAttachment) {
        performSuspending(__db, false, true) { videoAdapter.insert(it, video) }
    }

    override suspend fun insertChatFileAttachment(file: ChatFileAttachment) {
        performSuspending(__db, false, true) { fileAdapter.insert(it, file) }
    }

    // The flags mean a read-only connection with no transaction.
    override suspend fun getTypeById(messageId: String): ChatAttachment.Type? =
        performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(
                "SELECT CASE WHEN EXISTS (SELECT 1 FROM attachedImages WHERE parentMessageId = ?) THEN 0 WHEN EXISTS (SELECT 1 FROM attachedFiles WHERE parentMessageId = ?) THEN 1 END"
            )
            try {
                // The same id is bound twice because the query has two placeholders, one per
                // EXISTS check.
                _stmt.bindText(1, messageId)
                _stmt.bindText(2, messageId)
                // The CASE has no ELSE, so it yields NULL when neither table has a row, and that
                // maps to null. Otherwise the value indexes Type.entries, so 0 gives the first
                // constant and 1 the second. Images are checked first, so a message with both an
                // image and a file reports 0.
                if (_stmt.step() && !_stmt.isNull(0)) ChatAttachment.Type.entries[_stmt.getLong(0).toInt()] else null
            } finally {
                // Closing in finally releases the statement even when binding or stepping throws.
                _stmt.close()
            }
        }

    override suspend fun insertAttachments(list: List<ChatStore>) {
        performInTransactionSuspending(__db) {
            // Calls the base class's dispatch, so it and every per-item insert it triggers run
            // inside this one transaction.
            super@ChatAttachmentsDao_Impl.insertAttachments(list)
        }
    }
}
