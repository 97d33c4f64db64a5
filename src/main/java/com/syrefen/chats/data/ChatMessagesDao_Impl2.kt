/*
 * Reads and writes chat messages and the rows tied to them through Room's SQLite connection API:
 * messages, url previews, per-room versions, and attachments, mentions, reactions and user names
 * keyed by message or attendee id. Write methods and single-value reads each prepare one statement
 * inside performSuspending and close it in a finally block, while the replace and save methods
 * that take a messageId run the superclass's own logic inside one transaction. The load methods
 * take a map whose keys are the ids to look up, query all keys in one IN (...) list, and fill the
 * values in place, so the caller owns the map and reads the results from it afterwards. Key sets
 * above 999 are split into chunks first, and loadAttachedMessages nests a call to
 * loadUserNamesFrom to attach sender names.
 */
package com.syrefen.chats.data

import android.database.Cursor
import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.room.util.query
import androidx.room.util.recursiveFetchArrayMap
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.syrefen.chats.service.ParsedMessage
import com.syrefen.service.DateConverter
import androidx.room.EntityInsertAdapter

/**
 * The same database goes both to the ChatDatabase2 base and to __db; the overrides run their SQL
 * through __db, and the replace and save methods that take a messageId call back into the base
 * implementations.
 */
internal class ChatMessagesDao_Impl2(
  __db: ChatDatabase
) : ChatDatabase2(__db) {
  val __dateConverter: DateConverter = DateConverter(1)

  /**
   * Database passed to every performSuspending and performInTransactionSuspending call and to the
   * cursor-based query helper.
   */
  val __db: ChatDatabase

  /**
   * Insert adapter for the messages table; saveMessage calls it to write one MessageEntity2.
   */
  val rowMapper: EntityInsertAdapter<MessageEntity2>

  init {
    this.__db = __db
    this.rowMapper = object : EntityInsertAdapter<MessageEntity2>() {
      // INSERT OR REPLACE means a row that clashes with an existing one on a unique key overwrites
      // it instead of failing, so saving the same message again updates it.
      override fun createQuery(): String =
          "INSERT OR REPLACE INTO `messages` (`id`,`type`,`status`,`message`,`attendeeId`,`roomId`,`updatedDate`,`createdDate`,`localId`) VALUES (?,?,?,?,?,?,?,?,?)"

      // Binds the nine placeholders in column order. type and status are stored as enum ordinals,
      // so reordering or inserting enum constants changes how existing rows read back; each date
      // is stored as its time value in a long.
      override fun bind(statement: SQLiteStatement, entity: MessageEntity2) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.type.ordinal.toLong())
        statement.bindLong(3, entity.status.ordinal.toLong())
        statement.bindText(4, entity.message)
        statement.bindLong(5, entity.attendeeId)
        statement.bindText(6, entity.roomId)
        statement.bindLong(7, entity.updatedDate.time)
        statement.bindLong(8, entity.createdDate.time)
        // localId is the only nullable column bound here; copying it to a local lets the null
        // check and the bind see the same value.
        val _tmpLocalId = entity.localId
        if (_tmpLocalId == null) statement.bindNull(9) else statement.bindText(9, _tmpLocalId)
      }
    }
  }

  /**
   * The flags are isReadOnly = false and inTransaction = true, so this runs as a write inside a
   * transaction. Deletes all messages of the room; a room with no messages changes nothing.
   */
  public override suspend fun deleteRoomMessages(roomId: String): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM messages WHERE roomId = ?")
    // The finally block closes the statement even when bind or step throws.
    try {
      _stmt.bindText(1, roomId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun deleteMessages(ids: List<String>): Unit {
    // The SQL is built outside the database block because it depends only on ids.size: for three
    // ids it ends in IN (?,?,?).
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("\n    DELETE\n    FROM messages\n    WHERE id\n    IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    _stringBuilder.append("\n")
    _stringBuilder.append("    ")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Ids are bound in list order from index 1, one per placeholder; a duplicate id just binds
        // the same value twice.
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the newest createdDate among the room's messages whose type is in types, or null when
   * none match. Runs read-only and outside a transaction (true, false).
   */
  public override suspend fun getLastCreatedDate(roomId: String, types: List<String>): Long? {
    val _stringBuilder: StringBuilder = StringBuilder()
    // The type strings are compared with the `type` column, which rowMapper fills with enum
    // ordinals.
    _stringBuilder.append("\n    SELECT createdDate \n    FROM messages \n    WHERE roomId = ?\n    AND type in (")
    val _inputSize: Int = types.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") ")
    _stringBuilder.append("\n")
    _stringBuilder.append("    ORDER BY createdDate DESC")
    _stringBuilder.append("\n")
    _stringBuilder.append("    LIMIT 1")
    _stringBuilder.append("\n")
    _stringBuilder.append("    ")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, roomId)
        // roomId takes placeholder 1, so the type values start at 2: with two types they go to
        // slots 2 and 3.
        _argIndex = 2
        for (_item: String in types) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _result: Long?
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null
          } else {
            _result = _stmt.getLong(0)
          }
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Writes through rowMapper as a write inside a transaction, with the same replace-on-conflict
   * rule as its INSERT.
   */
  public override suspend fun saveMessage(message: MessageEntity2): Unit = performSuspending(__db,
      false, true) { _connection ->
    rowMapper.insert(_connection, message)
  }

  /**
   * Runs the superclass's replaceMessage inside one transaction, so its writes commit together, or
   * are rolled back together if it throws.
   */
  public override suspend fun replaceMessage(
    messageId: Long,
    roomId: String,
    parsed: ParsedMessage
  ): Unit = performInTransactionSuspending(__db) {
    super.replaceMessage(messageId, roomId, parsed)
  }

  /**
   * Same transactional wrapper around the superclass's replaceMessages.
   */
  public override suspend fun replaceMessages(
    messageId: Long,
    roomId: String,
    list: ArrayList<Any?>
  ): Unit = performInTransactionSuspending(__db) {
    super.replaceMessages(messageId, roomId, list)
  }

  /**
   * Same wrapper for saveMessages; list is passed through unchanged.
   */
  public override suspend fun saveMessages(
    messageId: Long,
    roomId: String,
    list: List<Any?>
  ): Unit = performInTransactionSuspending(__db) {
    super.saveMessages(messageId, roomId, list)
  }

  /**
   * Upserts one url preview row: INSERT OR REPLACE overwrites a row that clashes on a unique key.
   */
  public override suspend fun insertUrl(url: ChatUrl): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("INSERT OR REPLACE INTO `urls` (`messageId`,`url`,`type`,`title`,`description`,`text`,`thumbnailUrl`,`thumbnailWidth`,`thumbnailHeight`,`providerName`) VALUES (?,?,?,?,?,?,?,?,?,?)")
    try {
      _stmt.bindText(1, url.messageId)
      _stmt.bindText(2, url.url)
      // Type is stored as its ordinal; loadUrls maps it back through ChatUrl.Type.entries, so the
      // enum order must stay fixed.
      _stmt.bindLong(3, url.type.ordinal.toLong())
      // The four optional texts fill slots 4 to 7 by list position: index 0 (title) goes to 4 and
      // index 3 (thumbnailUrl) to 7. Reordering this list puts values into the wrong columns.
      listOf(url.title, url.description, url.text, url.thumbnailUrl).forEachIndexed { index, value ->
        if (value == null) _stmt.bindNull(4 + index) else _stmt.bindText(4 + index, value)
      }
      // Width and height continue at slots 8 and 9, widened to long; a null value binds SQL NULL.
      listOf(url.thumbnailWidth, url.thumbnailHeight).forEachIndexed { index, value ->
        if (value == null) _stmt.bindNull(8 + index) else _stmt.bindLong(8 + index, value.toLong())
      }
      val _tmpProviderName = url.providerName
      // providerName fills the last of the ten slots.
      if (_tmpProviderName == null) _stmt.bindNull(10) else _stmt.bindText(10, _tmpProviderName)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns the stored version for the profile and room pair, or null when no row exists.
   */
  public override suspend fun getVersion(profileId: Long, roomId: String): Long? = performSuspending(__db,
      true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT version FROM messagesVersion WHERE profileId = ? AND roomId = ?")
    try {
      _stmt.bindLong(1, profileId)
      _stmt.bindText(2, roomId)
      if (_stmt.step()) _stmt.getLong(0) else null
    } finally {
      _stmt.close()
    }
  }

  /**
   * Upserts the version for a profile and room; a new write replaces any row it clashes with on a
   * unique key.
   */
  public override suspend fun setVersion(profileId: Long, roomId: String, version: Long): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("INSERT OR REPLACE INTO `messagesVersion` (`profileId`,`roomId`,`version`) VALUES (?,?,?)")
    try {
      _stmt.bindLong(1, profileId)
      _stmt.bindText(2, roomId)
      _stmt.bindLong(3, version)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Stores the status as its ordinal, the same encoding rowMapper uses; an unknown messageId
   * updates no row.
   */
  public override suspend fun updateMessageStatus(messageId: String, status: ChatMessage.Status): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("UPDATE messages SET status = ? WHERE id = ?")
    try {
      _stmt.bindLong(1, status.ordinal.toLong())
      _stmt.bindText(2, messageId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills map with the url preview of each message id key. A key without a urls row keeps the
   * value it came in with, and if one id has several rows the last row read wins, since each put
   * overwrites.
   */
  fun loadUrls(_connection: SQLiteConnection, map: ArrayMap<String, ChatUrl?>) {
    if (map.isEmpty()) {
      return
    }
    // SQLite limits the number of bound arguments, so large key sets are fetched in chunks
    if (map.size > 999) {
      // Example: 2500 keys run as chunks of 999, 999 and 502. Passing false makes the helper seed
      // each chunk with null values and copy each chunk's results back into map.
      recursiveFetchArrayMap(map, false) { _tmpMap ->
        loadUrls(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `messageId`,`url`,`type`,`title`,`description`,`text`,`thumbnailUrl`,`thumbnailWidth`,`thumbnailHeight`,`providerName` FROM `urls` WHERE `messageId` IN (")
    val _inputSize: Int = map.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // This loader has no performSuspending of its own, so the caller must pass an open connection
    // and decide the transaction.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in map.keys) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    // `use` closes the statement when the block ends, including on the early return below.
    _stmt.use { _stmt ->
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "messageId")
      // messageId is in the SELECT list, so -1 means the column could not be found; the map is
      // then left as it was.
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        // Rows are matched back to keys by the messageId text; a row whose key is not in the map
        // is skipped.
        if (map.containsKey(_tmpKey)) {
          val _item_1: ChatUrl
          val _tmpMessageId: String
          _tmpMessageId = _stmt.getText(0)
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(1)
          val _tmp: Int
          _tmp = _stmt.getLong(2).toInt()
          val _tmpType: ChatUrl.Type
          // The stored ordinal is turned back into the enum; an ordinal outside entries throws.
          _tmpType = ChatUrl.Type.entries[_tmp]
          val _tmpTitle: String?
          if (_stmt.isNull(3)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(3)
          }
          val _tmpDescription: String?
          if (_stmt.isNull(4)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(4)
          }
          val _tmpText: String?
          if (_stmt.isNull(5)) {
            _tmpText = null
          } else {
            _tmpText = _stmt.getText(5)
          }
          val _tmpThumbnailUrl: String?
          if (_stmt.isNull(6)) {
            _tmpThumbnailUrl = null
          } else {
            _tmpThumbnailUrl = _stmt.getText(6)
          }
          val _tmpThumbnailWidth: Int?
          if (_stmt.isNull(7)) {
            _tmpThumbnailWidth = null
          } else {
            _tmpThumbnailWidth = _stmt.getLong(7).toInt()
          }
          val _tmpThumbnailHeight: Int?
          if (_stmt.isNull(8)) {
            _tmpThumbnailHeight = null
          } else {
            _tmpThumbnailHeight = _stmt.getLong(8).toInt()
          }
          val _tmpProviderName: String?
          if (_stmt.isNull(9)) {
            _tmpProviderName = null
          } else {
            _tmpProviderName = _stmt.getText(9)
          }
          _item_1 = ChatUrl(_tmpMessageId, _tmpUrl, _tmpType, _tmpTitle, _tmpDescription,
              _tmpText, _tmpThumbnailUrl, _tmpThumbnailWidth, _tmpThumbnailHeight, _tmpProviderName)
          map.put(_tmpKey, _item_1)
        }
      }
    }
  }

  /**
   * Looks up user names for attendee id keys on the given connection; a missing user leaves the
   * value the key came in with, and a NULL name stores null. loadAttachedMessages uses it to
   * resolve sender names.
   */
  fun loadUserNamesFrom(_connection: SQLiteConnection, map: LongSparseArray<String?>) {
    if (map.isEmpty()) {
      return
    }
    // Same 999-key chunking as the ArrayMap loaders, through the LongSparseArray helper.
    if (map.size() > 999) {
      recursiveFetchLongSparseArray(map, false) { _tmpMap ->
        loadUserNamesFrom(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `name`,`attendeeId` FROM `users` WHERE `attendeeId` IN (")
    val _inputSize: Int = map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    val _mapSize: Int = map.size()
    // LongSparseArray keeps its keys sorted and unique, so keyAt walks them in ascending order and
    // no id is bound twice.
    for (_i: Int in 0 until _mapSize) {
      val _item: Long = map.keyAt(_i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    _stmt.use { _stmt ->
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "attendeeId")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
        if (map.containsKey(_tmpKey)) {
          val _item_1: String?
          if (_stmt.isNull(0)) {
            _item_1 = null
          } else {
            _item_1 = _stmt.getText(0)
          }
          map.put(_tmpKey, _item_1)
        }
      }
    }
  }

  /**
   * Appends mention spans to each message id's list. Unlike the connection-based loaders, it runs
   * through a RoomSQLiteQuery and a Cursor on __db.
   */
  fun loadMentions(map: ArrayMap<String, MutableList<SpanEntity>?>) {
    if (map.isEmpty()) {
      return
    }
    if (map.size > 999) {
      // true marks list values: the helper hands each key's existing list to the chunk, so spans
      // added there land in the caller's lists without a copy back.
      recursiveFetchArrayMap(map, true) { _tmpMap ->
        loadMentions(_tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `messageId`,`attendeeId`,`attendeeName`,`startPosition`,`endPosition`,`id` FROM `mentions` WHERE `messageId` IN (")
    val _inputSize: Int = map.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // The query is sized for _inputSize arguments, one per key, bound from index 1.
    val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _inputSize)
    var _argIndex: Int = 1
    for (_item: String in map.keys) {
      _stmt.bindString(_argIndex, _item)
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _stmt, false)
    try {
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "messageId")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_cursor.moveToNext()) {
        val _tmpKey: String = _cursor.getString(_itemKeyIndex)
        // A key mapped to null instead of a list gets no spans; each row adds one entry, so a
        // message with three mention rows ends up with three.
        val _values: MutableList<SpanEntity>? = map.get(_tmpKey)
        if (_values != null) {
          val _item_1: SpanEntity
          val _tmpMessageId: String
          _tmpMessageId = _cursor.getString(0)
          val _tmpAttendeeId: Long
          _tmpAttendeeId = _cursor.getLong(1)
          val _tmpAttendeeName: String?
          if (_cursor.isNull(2)) {
            _tmpAttendeeName = null
          } else {
            _tmpAttendeeName = _cursor.getString(2)
          }
          val _tmpStart: Int
          _tmpStart = _cursor.getInt(3)
          val _tmpEnd: Int
          _tmpEnd = _cursor.getInt(4)
          // Constructor order differs from column order: start position comes before attendeeName
          // and attendeeId, and end comes last.
          _item_1 = SpanEntity(_tmpMessageId, _tmpStart, _tmpAttendeeName, _tmpAttendeeId,
              _tmpEnd)
          val _tmpId: Long?
          if (_cursor.isNull(5)) {
            _tmpId = null
          } else {
            _tmpId = _cursor.getLong(5)
          }
          // id is not a constructor parameter and is set afterwards; a NULL id stays null.
          _item_1.id = _tmpId
          _values.add(_item_1)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Cursor-based counterpart of loadUserNamesFrom: same query and result rule, but run through
   * query(__db, ...) instead of a given connection.
   */
  fun loadUserNames(map: LongSparseArray<String?>) {
    if (map.isEmpty()) {
      return
    }
    if (map.size() > 999) {
      recursiveFetchLongSparseArray(map, false) { _tmpMap ->
        loadUserNames(_tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `name`,`attendeeId` FROM `users` WHERE `attendeeId` IN (")
    val _inputSize: Int = map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _inputSize)
    var _argIndex: Int = 1
    val _mapSize: Int = map.size()
    for (_i: Int in 0 until _mapSize) {
      val _item: Long = map.keyAt(_i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    // The cursor is closed in finally, including on the early return for a missing column.
    val _cursor: Cursor = query(__db, _stmt, false)
    try {
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "attendeeId")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_cursor.moveToNext()) {
        val _tmpKey: Long = _cursor.getLong(_itemKeyIndex)
        if (map.containsKey(_tmpKey)) {
          val _item_1: String?
          if (_cursor.isNull(0)) {
            _item_1 = null
          } else {
            _item_1 = _cursor.getString(0)
          }
          map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Fills one ChatFileAttachment per parent message id from attachedFiles; a parent with several
   * file rows keeps only the last one read.
   */
  fun loadAttachedFileDetails(_connection: SQLiteConnection, map: ArrayMap<String, ChatFileAttachment?>) {
    if (map.isEmpty()) {
      return
    }
    if (map.size > 999) {
      recursiveFetchArrayMap(map, false) { _tmpMap ->
        loadAttachedFileDetails(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `parentMessageId`,`title`,`url`,`type` FROM `attachedFiles` WHERE `parentMessageId` IN (")
    val _inputSize: Int = map.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in map.keys) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    _stmt.use { _stmt ->
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "parentMessageId")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        if (map.containsKey(_tmpKey)) {
          val _item_1: ChatFileAttachment
          val _tmpParentMessageId: String
          // Columns are read by position in the order of the SELECT list above; changing that list
          // means changing these indexes too.
          _tmpParentMessageId = _stmt.getText(0)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(1)
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(2)
          val _tmpType: String?
          if (_stmt.isNull(3)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(3)
          }
          _item_1 = ChatFileAttachment(_tmpParentMessageId, _tmpTitle, _tmpUrl, _tmpType)
          map.put(_tmpKey, _item_1)
        }
      }
    }
  }

  /**
   * Reads the same attachedFiles rows as loadAttachedFileDetails but keeps only url and title as a
   * FileAttachment; parentMessageId is selected last and serves only to match keys.
   */
  fun loadAttachedFileLinks(_connection: SQLiteConnection, map: ArrayMap<String, FileAttachment?>) {
    if (map.isEmpty()) {
      return
    }
    if (map.size > 999) {
      recursiveFetchArrayMap(map, false) { _tmpMap ->
        loadAttachedFileLinks(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `url`,`title`,`parentMessageId` FROM `attachedFiles` WHERE `parentMessageId` IN (")
    val _inputSize: Int = map.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in map.keys) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    _stmt.use { _stmt ->
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "parentMessageId")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        if (map.containsKey(_tmpKey)) {
          val _item_1: FileAttachment
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(0)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(1)
          _item_1 = FileAttachment(_tmpUrl, _tmpTitle)
          map.put(_tmpKey, _item_1)
        }
      }
    }
  }

  /**
   * Variant that also reads the nullable type column into a TypedAttachment; a NULL type stays
   * null.
   */
  fun loadAttachedFileTypes(_connection: SQLiteConnection, map: ArrayMap<String, TypedAttachment?>) {
    if (map.isEmpty()) {
      return
    }
    if (map.size > 999) {
      recursiveFetchArrayMap(map, false) { _tmpMap ->
        loadAttachedFileTypes(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `url`,`title`,`type`,`parentMessageId` FROM `attachedFiles` WHERE `parentMessageId` IN (")
    val _inputSize: Int = map.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in map.keys) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    _stmt.use { _stmt ->
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "parentMessageId")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        if (map.containsKey(_tmpKey)) {
          val _item_1: TypedAttachment
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(0)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(1)
          val _tmpType: String?
          if (_stmt.isNull(2)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(2)
          }
          _item_1 = TypedAttachment(_tmpUrl, _tmpTitle, _tmpType)
          map.put(_tmpKey, _item_1)
        }
      }
    }
  }

  /**
   * Builds a ChatImageAttachment per parent message id from attachedImages; preview, width, height
   * and description may be NULL, while title, url and type are read as non-null text.
   */
  fun loadAttachedImages(_connection: SQLiteConnection, map: ArrayMap<String, ChatImageAttachment?>) {
    if (map.isEmpty()) {
      return
    }
    if (map.size > 999) {
      recursiveFetchArrayMap(map, false) { _tmpMap ->
        loadAttachedImages(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `parentMessageId`,`title`,`preview`,`url`,`type`,`width`,`height`,`description` FROM `attachedImages` WHERE `parentMessageId` IN (")
    val _inputSize: Int = map.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in map.keys) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    _stmt.use { _stmt ->
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "parentMessageId")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        if (map.containsKey(_tmpKey)) {
          val _item_1: ChatImageAttachment
          val _tmpParentMessageId: String
          _tmpParentMessageId = _stmt.getText(0)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(1)
          val _tmpPreviewUrl: String?
          if (_stmt.isNull(2)) {
            _tmpPreviewUrl = null
          } else {
            _tmpPreviewUrl = _stmt.getText(2)
          }
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(3)
          val _tmpType: String
          _tmpType = _stmt.getText(4)
          val _tmpWidth: Int?
          if (_stmt.isNull(5)) {
            _tmpWidth = null
          } else {
            // Width and height are read as long and narrowed to Int.
            _tmpWidth = _stmt.getLong(5).toInt()
          }
          val _tmpHeight: Int?
          if (_stmt.isNull(6)) {
            _tmpHeight = null
          } else {
            _tmpHeight = _stmt.getLong(6).toInt()
          }
          val _tmpDescription: String?
          if (_stmt.isNull(7)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(7)
          }
          _item_1 = ChatImageAttachment(_tmpParentMessageId, _tmpTitle, _tmpPreviewUrl, _tmpUrl,
              _tmpType, _tmpWidth, _tmpHeight, _tmpDescription)
          map.put(_tmpKey, _item_1)
        }
      }
    }
  }

  /**
   * Lighter read of attachedImages that keeps url, title and the nullable width and height as an
   * ImageItem.
   */
  fun loadAttachedImageSizes(_connection: SQLiteConnection, map: ArrayMap<String, ImageItem?>) {
    if (map.isEmpty()) {
      return
    }
    if (map.size > 999) {
      recursiveFetchArrayMap(map, false) { _tmpMap ->
        loadAttachedImageSizes(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `url`,`title`,`width`,`height`,`parentMessageId` FROM `attachedImages` WHERE `parentMessageId` IN (")
    val _inputSize: Int = map.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in map.keys) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    _stmt.use { _stmt ->
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "parentMessageId")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        if (map.containsKey(_tmpKey)) {
          val _item_1: ImageItem
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(0)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(1)
          val _tmpWidth: Int?
          if (_stmt.isNull(2)) {
            _tmpWidth = null
          } else {
            _tmpWidth = _stmt.getLong(2).toInt()
          }
          val _tmpHeight: Int?
          if (_stmt.isNull(3)) {
            _tmpHeight = null
          } else {
            _tmpHeight = _stmt.getLong(3).toInt()
          }
          _item_1 = ImageItem(_tmpUrl, _tmpTitle, _tmpWidth, _tmpHeight)
          map.put(_tmpKey, _item_1)
        }
      }
    }
  }

  /**
   * Same shape as loadAttachedFileTypes, but over attachedImages.
   */
  fun loadAttachedImageTypes(_connection: SQLiteConnection, map: ArrayMap<String, TypedAttachment?>) {
    if (map.isEmpty()) {
      return
    }
    if (map.size > 999) {
      recursiveFetchArrayMap(map, false) { _tmpMap ->
        loadAttachedImageTypes(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `url`,`title`,`type`,`parentMessageId` FROM `attachedImages` WHERE `parentMessageId` IN (")
    val _inputSize: Int = map.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in map.keys) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    _stmt.use { _stmt ->
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "parentMessageId")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        if (map.containsKey(_tmpKey)) {
          val _item_1: TypedAttachment
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(0)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(1)
          val _tmpType: String?
          if (_stmt.isNull(2)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(2)
          }
          _item_1 = TypedAttachment(_tmpUrl, _tmpTitle, _tmpType)
          map.put(_tmpKey, _item_1)
        }
      }
    }
  }

  /**
   * Builds a MessageAttachment per parent message id, including the sender's name, using two
   * passes over one statement.
   */
  fun loadAttachedMessages(_connection: SQLiteConnection, map: ArrayMap<String, MessageAttachment?>) {
    if (map.isEmpty()) {
      return
    }
    if (map.size > 999) {
      recursiveFetchArrayMap(map, false) { _tmpMap ->
        loadAttachedMessages(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `messageId`,`text`,`attendeeId`,`attachmentUrl`,`attachmentType`,`attachmentFileName`,`attachmentImageWidth`,`attachmentImageHeight`,`parentMessageId` FROM `attachedMessages` WHERE `parentMessageId` IN (")
    val _inputSize: Int = map.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in map.keys) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    _stmt.use { _stmt ->
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "parentMessageId")
      if (_itemKeyIndex == -1) {
        return
      }
      // First pass: collect the attendeeId (column 2) of each result row as a key with a null
      // value; repeated ids collapse into one key.
      val _collectionUserName: LongSparseArray<String?> = LongSparseArray<String?>()
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(2)
        _collectionUserName.put(_tmpKey, null)
      }
      // reset rewinds the statement so it can be stepped again with its bindings kept; without it
      // the second loop would find no rows.
      _stmt.reset()
      // Fills the collected ids with names in one batched users query on the same connection,
      // before the second pass needs them.
      loadUserNamesFrom(_connection, _collectionUserName)
      while (_stmt.step()) {
        val _tmpKey_1: String = _stmt.getText(_itemKeyIndex)
        if (map.containsKey(_tmpKey_1)) {
          val _item_1: MessageAttachment
          val _tmpMessageId: String
          _tmpMessageId = _stmt.getText(0)
          val _tmpText: String
          _tmpText = _stmt.getText(1)
          val _tmpAttendeeId: Long
          _tmpAttendeeId = _stmt.getLong(2)
          val _tmpAttachment: Attachment?
          if (_stmt.isNull(3) &&_stmt.isNull(4) &&_stmt.isNull(5) &&_stmt.isNull(6) &&_stmt.isNull(7)) {
            _tmpAttachment = null
          } else {
            val _tmpUrl: String
            _tmpUrl = _stmt.getText(3)
            val _tmp: Int
            _tmp = _stmt.getLong(4).toInt()
            val _tmpType: ChatAttachment.Message.Attachment.Type
            // attachmentType holds an enum ordinal; a value outside entries throws.
            _tmpType = ChatAttachment.Message.Attachment.Type.entries[_tmp]
            val _tmpFileName: String
            _tmpFileName = _stmt.getText(5)
            val _tmpImageWidth: Int?
            if (_stmt.isNull(6)) {
              _tmpImageWidth = null
            } else {
              _tmpImageWidth = _stmt.getLong(6).toInt()
            }
            val _tmpImageHeight: Int?
            if (_stmt.isNull(7)) {
              _tmpImageHeight = null
            } else {
              _tmpImageHeight = _stmt.getLong(7).toInt()
            }
            _tmpAttachment = Attachment(_tmpUrl, _tmpType, _tmpFileName, _tmpImageWidth,
                _tmpImageHeight)
          }
          val _tmpAttendeeName: String?
          val _key: Long
          _key = _stmt.getLong(2)
          // Uses the name fetched above; an attendee with no users row gives null.
          _tmpAttendeeName = _collectionUserName.get(_key)
          _item_1 = MessageAttachment(_tmpMessageId, _tmpText, _tmpAttendeeId, _tmpAttendeeName,
              _tmpAttachment)
          map.put(_tmpKey_1, _item_1)
        }
      }
    }
  }

  /**
   * Maps each parent message id to the messageId of an attached message; a key with no such row
   * keeps the value it came in with, and with several attached messages the last row read wins.
   */
  fun loadAttachedMessageIds(_connection: SQLiteConnection, map: ArrayMap<String, String?>) {
    if (map.isEmpty()) {
      return
    }
    if (map.size > 999) {
      recursiveFetchArrayMap(map, false) { _tmpMap ->
        loadAttachedMessageIds(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `messageId`,`parentMessageId` FROM `attachedMessages` WHERE `parentMessageId` IN (")
    val _inputSize: Int = map.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in map.keys) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    _stmt.use { _stmt ->
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "parentMessageId")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        if (map.containsKey(_tmpKey)) {
          val _item_1: String?
          if (_stmt.isNull(0)) {
            _item_1 = null
          } else {
            _item_1 = _stmt.getText(0)
          }
          map.put(_tmpKey, _item_1)
        }
      }
    }
  }

  /**
   * One VideoAttachment per parent id from attachedVideos; all four columns are read as non-null
   * text.
   */
  fun loadAttachedVideos(_connection: SQLiteConnection, map: ArrayMap<String, VideoAttachment?>) {
    if (map.isEmpty()) {
      return
    }
    if (map.size > 999) {
      recursiveFetchArrayMap(map, false) { _tmpMap ->
        loadAttachedVideos(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `parentMessageId`,`title`,`url`,`type` FROM `attachedVideos` WHERE `parentMessageId` IN (")
    val _inputSize: Int = map.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in map.keys) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    _stmt.use { _stmt ->
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "parentMessageId")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        if (map.containsKey(_tmpKey)) {
          val _item_1: VideoAttachment
          val _tmpParentMessageId: String
          _tmpParentMessageId = _stmt.getText(0)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(1)
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(2)
          val _tmpType: String
          _tmpType = _stmt.getText(3)
          _item_1 = VideoAttachment(_tmpParentMessageId, _tmpTitle, _tmpUrl, _tmpType)
          map.put(_tmpKey, _item_1)
        }
      }
    }
  }

  /**
   * Keeps only url and title, like loadAttachedFileLinks, but reads attachedVideos.
   */
  fun loadAttachedVideoLinks(_connection: SQLiteConnection, map: ArrayMap<String, FileAttachment?>) {
    if (map.isEmpty()) {
      return
    }
    if (map.size > 999) {
      recursiveFetchArrayMap(map, false) { _tmpMap ->
        loadAttachedVideoLinks(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `url`,`title`,`parentMessageId` FROM `attachedVideos` WHERE `parentMessageId` IN (")
    val _inputSize: Int = map.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in map.keys) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    _stmt.use { _stmt ->
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "parentMessageId")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        if (map.containsKey(_tmpKey)) {
          val _item_1: FileAttachment
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(0)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(1)
          _item_1 = FileAttachment(_tmpUrl, _tmpTitle)
          map.put(_tmpKey, _item_1)
        }
      }
    }
  }

  /**
   * url, title and nullable type from attachedVideos, matching the other TypedAttachment loaders.
   */
  fun loadAttachedVideoTypes(_connection: SQLiteConnection, map: ArrayMap<String, TypedAttachment?>) {
    if (map.isEmpty()) {
      return
    }
    if (map.size > 999) {
      recursiveFetchArrayMap(map, false) { _tmpMap ->
        loadAttachedVideoTypes(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `url`,`title`,`type`,`parentMessageId` FROM `attachedVideos` WHERE `parentMessageId` IN (")
    val _inputSize: Int = map.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in map.keys) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    _stmt.use { _stmt ->
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "parentMessageId")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        if (map.containsKey(_tmpKey)) {
          val _item_1: TypedAttachment
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(0)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(1)
          val _tmpType: String?
          if (_stmt.isNull(2)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(2)
          }
          _item_1 = TypedAttachment(_tmpUrl, _tmpTitle, _tmpType)
          map.put(_tmpKey, _item_1)
        }
      }
    }
  }

  /**
   * Connection-based counterpart of loadMentions: same rows and list-append rule, but it steps a
   * statement on the given connection and reads positions as long narrowed to Int.
   */
  fun loadMentionsFrom(_connection: SQLiteConnection, map: ArrayMap<String, MutableList<SpanEntity>?>) {
    if (map.isEmpty()) {
      return
    }
    if (map.size > 999) {
      recursiveFetchArrayMap(map, true) { _tmpMap ->
        loadMentionsFrom(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `messageId`,`attendeeId`,`attendeeName`,`startPosition`,`endPosition`,`id` FROM `mentions` WHERE `messageId` IN (")
    val _inputSize: Int = map.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in map.keys) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    _stmt.use { _stmt ->
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "messageId")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        // A null list means this key collects no spans.
        val _values: MutableList<SpanEntity>? = map.get(_tmpKey)
        if (_values != null) {
          val _item_1: SpanEntity
          val _tmpMessageId: String
          _tmpMessageId = _stmt.getText(0)
          val _tmpAttendeeId: Long
          _tmpAttendeeId = _stmt.getLong(1)
          val _tmpAttendeeName: String?
          if (_stmt.isNull(2)) {
            _tmpAttendeeName = null
          } else {
            _tmpAttendeeName = _stmt.getText(2)
          }
          val _tmpStart: Int
          _tmpStart = _stmt.getLong(3).toInt()
          val _tmpEnd: Int
          _tmpEnd = _stmt.getLong(4).toInt()
          _item_1 = SpanEntity(_tmpMessageId, _tmpStart, _tmpAttendeeName, _tmpAttendeeId,
              _tmpEnd)
          val _tmpId: Long?
          if (_stmt.isNull(5)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(5)
          }
          _item_1.id = _tmpId
          _values.add(_item_1)
        }
      }
    }
  }

  /**
   * Appends one ReactionEntity per reactions row to the list of its messageId; the values are
   * lists, as in the mention loaders, so chunking passes true.
   */
  fun loadReactions(_connection: SQLiteConnection, map: ArrayMap<String, MutableList<ReactionEntity>?>) {
    if (map.isEmpty()) {
      return
    }
    if (map.size > 999) {
      recursiveFetchArrayMap(map, true) { _tmpMap ->
        loadReactions(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `messageId`,`reaction`,`attendeeId` FROM `reactions` WHERE `messageId` IN (")
    val _inputSize: Int = map.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in map.keys) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    _stmt.use { _stmt ->
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "messageId")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        // A message with no reaction rows keeps its list as it was, and a key mapped to null skips
        // its rows.
        val _values: MutableList<ReactionEntity>? = map.get(_tmpKey)
        if (_values != null) {
          val _item_1: ReactionEntity
          val _tmpMessageId: String
          _tmpMessageId = _stmt.getText(0)
          val _tmpReaction: String
          _tmpReaction = _stmt.getText(1)
          val _tmpAttendeeId: Long
          _tmpAttendeeId = _stmt.getLong(2)
          _item_1 = ReactionEntity(_tmpMessageId, _tmpReaction, _tmpAttendeeId)
          _values.add(_item_1)
        }
      }
    }
  }

}
