/*
 * Reads from the messages table in the way chosen by kind. Kind 0 builds a MessageEntity with its
 * image, file and video attachments, kind 1 builds an UnsentMessage with its reply and
 * attachments, and other kinds return the earliest createdDate in a room. The first two kinds step
 * through the result twice. A first pass collects row ids as keys, and the repository loaders fill
 * those collections on the same connection. Then reset reruns the query and only the first row is
 * read. Each branch returns null when no row matches and closes its statement in finally.
 */
package com.syrefen.chats.data

import androidx.collection.f_2
import com.syrefen.service.DateConverter
import java.util.Date
import sqlite.SqlConnection

/**
 * messageId is bound as the message id in kinds 0 and 1, and as the room id in any other kind.
 */
internal class MessageQueryFunction(
  val messageId: String,
  val repository: ChatMessagesDao_Impl,
  val kind: Int,
) : (SqlConnection) -> Any? {

  override fun invoke(connection: SqlConnection): Any? = when (kind) {
    0 -> {
      val statement = connection.prepare(
        "\n    SELECT\n      id,\n      message,\n      attendeeId,\n      createdDate\n    FROM messages\n    WHERE id = ?\n    "
      )
      try {
        statement.bindText(1, messageId)
        val _collectionAttachedImageSizes: f_2<String, ImageAttachmentEntity?> = f_2(0)
        val _collectionAttachedFiles: f_2<String, FileAttachment?> = f_2(0)
        val _collectionAttachedVideos: f_2<String, FileAttachment?> = f_2(0)
        // Each row id is put with a null value into all three collections, giving the key set the
        // loaders below work from.
        while (statement.step()) {
          val _key: String
          _key = statement.getText(0)
          _collectionAttachedImageSizes.put(_key, null)
          val _key_1: String
          _key_1 = statement.getText(0)
          _collectionAttachedFiles.put(_key_1, null)
          val _key_2: String
          _key_2 = statement.getText(0)
          _collectionAttachedVideos.put(_key_2, null)
        }
        // reset rewinds the statement so that the step below reads the first row again after the
        // collecting pass.
        statement.reset()
        // The loaders run after every key is present and before any row is built, so the lookups
        // below read what they stored.
        repository.loadAttachedImageSizes(connection, _collectionAttachedImageSizes)
        repository.loadAttachedVideoLinks(connection, _collectionAttachedVideos)
        repository.loadAttachedFileLinks(connection, _collectionAttachedFiles)
        // Only the first row is read; any further row with the same id is ignored.
        if (statement.step()) {
          val _result: MessageEntity
          val _tmpId: String
          _tmpId = statement.getText(0)
          val _tmpMessageId: String
          _tmpMessageId = statement.getText(1)
          val _tmpAttendeeId: Long
          _tmpAttendeeId = statement.getLong(2)
          val _tmpCreatedDate: Date
          val _tmp: Long?
          if (statement.isNull(3)) {
            _tmp = null
          } else {
            _tmp = statement.getLong(3)
          }
          // A NULL createdDate column, or a null result from DateConverter.toDate, makes error
          // throw IllegalStateException instead of returning a message.
          _tmpCreatedDate = DateConverter.toDate(_tmp) ?: error("Expected NON-NULL 'java.util.Date', but it was NULL.")
          val _tmpAttachedImage: ImageAttachmentEntity?
          val _key_3: String
          _key_3 = statement.getText(0)
          // All three lookups use column 0, the message id, which is the same key the first pass
          // stored.
          _tmpAttachedImage = _collectionAttachedImageSizes.get(_key_3)
          val _tmpAttachedFile: FileAttachment?
          val _key_4: String
          _key_4 = statement.getText(0)
          _tmpAttachedFile = _collectionAttachedFiles.get(_key_4)
          val _tmpAttachedVideo: FileAttachment?
          val _key_5: String
          _key_5 = statement.getText(0)
          _tmpAttachedVideo = _collectionAttachedVideos.get(_key_5)
          _result = MessageEntity(_tmpId,_tmpMessageId,_tmpAttendeeId,_tmpCreatedDate,_tmpAttachedImage,_tmpAttachedFile,_tmpAttachedVideo)
          _result
        } else {
          null
        }
      } finally {
        statement.close()
      }
    }
    1 -> {
      // status != 1 drops messages in status 1, so such a message returns null just like a missing
      // one.
      val statement = connection.prepare(
        "\n    SELECT \n      id,\n      roomId,\n      message,\n      attendeeId\n    FROM messages\n    WHERE id = ? \n    AND status != 1\n    "
      )
      try {
        statement.bindText(1, messageId)
        val _collectionReplies: f_2<String, String?> = f_2(0)
        val _collectionAttachedImages: f_2<String, Attachment?> = f_2(0)
        val _collectionAttachedVideos: f_2<String, Attachment?> = f_2(0)
        val _collectionAttachedFiles: f_2<String, Attachment?> = f_2(0)
        // Four collections get each id here, one more than kind 0, because replies are also filled
        // by loadAttachedMessageIds.
        while (statement.step()) {
          val _key: String
          _key = statement.getText(0)
          _collectionReplies.put(_key, null)
          val _key_1: String
          _key_1 = statement.getText(0)
          _collectionAttachedImages.put(_key_1, null)
          val _key_2: String
          _key_2 = statement.getText(0)
          _collectionAttachedVideos.put(_key_2, null)
          val _key_3: String
          _key_3 = statement.getText(0)
          _collectionAttachedFiles.put(_key_3, null)
        }
        statement.reset()
        repository.loadAttachedMessageIds(connection, _collectionReplies)
        repository.loadAttachedImageTypes(connection, _collectionAttachedImages)
        repository.loadAttachedVideoTypes(connection, _collectionAttachedVideos)
        repository.loadAttachedFileTypes(connection, _collectionAttachedFiles)
        if (statement.step()) {
          val _result: UnsentMessage
          val _tmpId: String
          _tmpId = statement.getText(0)
          val _tmpRoomId: String
          _tmpRoomId = statement.getText(1)
          val _tmpMessage: String
          _tmpMessage = statement.getText(2)
          val _tmpAttendeeId: Long
          _tmpAttendeeId = statement.getLong(3)
          val _tmpReply: String?
          val _key_4: String
          _key_4 = statement.getText(0)
          _tmpReply = _collectionReplies.get(_key_4)
          val _tmpAttachedImage: Attachment?
          val _key_5: String
          _key_5 = statement.getText(0)
          _tmpAttachedImage = _collectionAttachedImages.get(_key_5)
          val _tmpAttachedVideo: Attachment?
          val _key_6: String
          _key_6 = statement.getText(0)
          _tmpAttachedVideo = _collectionAttachedVideos.get(_key_6)
          val _tmpAttachedFile: Attachment?
          val _key_7: String
          _key_7 = statement.getText(0)
          _tmpAttachedFile = _collectionAttachedFiles.get(_key_7)
          _result = UnsentMessage(_tmpId,_tmpRoomId,_tmpMessage,_tmpAttendeeId,_tmpReply,_tmpAttachedImage,_tmpAttachedVideo,_tmpAttachedFile)
          _result
        } else {
          null
        }
      } finally {
        statement.close()
      }
    }
    else -> {
      // messageId holds the room id for this kind
      val statement = connection.prepare(
        "\n    SELECT createdDate \n    FROM messages \n    WHERE roomId = ? \n    ORDER BY createdDate ASC\n    LIMIT 1\n    "
      )
      try {
        statement.bindText(1, messageId)
        // Ascending order with LIMIT 1 keeps the oldest message, and a room with no messages
        // yields null. SQLite sorts NULL first in ascending order, so a row with a null
        // createdDate would be the one returned.
        if (statement.step()) {
          val _result: java.util.Date?
          val _tmp: Long?
          if (statement.isNull(0)) {
            // The isNull check hands a NULL column to DateConverter.toDate as null rather than
            // reading it with getLong.
            _tmp = null
          } else {
            _tmp = statement.getLong(0)
          }
          _result = DateConverter.toDate(_tmp)
          _result
        } else {
          null
        }
      } finally {
        statement.close()
      }
    }
  }
}
