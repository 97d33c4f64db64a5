/*
 * Stores chat messages and their image, video and file attachments from one mixed list, and
 * reports which attachment kind a message has. insertAttachments is the only public write path
 * here: it checks each item's concrete type and passes it to the matching protected insert, all
 * inside one transaction, so a failing item rolls back the whole list. getTypeById reads the image
 * and file tables back.
 */
package com.syrefen.chats.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

/** Кэш вложений к сообщениям чата */
@Dao
internal abstract class ChatAttachmentsDao {

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract suspend fun insertMessage(message: ChatMessageEntity)

    @Transaction
    open suspend fun insertAttachments(list: List<ChatStore>) {
        // Items are written in list order, and every insert uses REPLACE, so a later item with the
        // same key overwrites an earlier one from the same list.
        list.forEach {
            // A ChatStore item of any other subtype matches no branch and is skipped without
            // error.
            when (it) {
                is ChatMessageEntity -> insertMessage(it)
                is ChatImageAttachment -> insertChatImageAttachment(it)
                is VideoAttachment -> insertChatVideoAttachment(it)
                is ChatFileAttachment -> insertChatFileAttachment(it)
            }
        }
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract suspend fun insertChatImageAttachment(image: ChatImageAttachment)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract suspend fun insertChatVideoAttachment(video: VideoAttachment)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract suspend fun insertChatFileAttachment(file: ChatFileAttachment)

    /** What the message [messageId] carries besides its text: an image or a file, null for neither. */
    @Query("SELECT CASE WHEN EXISTS (SELECT 1 FROM attachedImages WHERE parentMessageId = :messageId) THEN 0 WHEN EXISTS (SELECT 1 FROM attachedFiles WHERE parentMessageId = :messageId) THEN 1 END")
    abstract suspend fun getTypeById(messageId: String): ChatAttachment.Type?
}
