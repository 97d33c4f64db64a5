package com.syrefen.downloader

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

internal class DownloadDao_Impl(
  __db: RoomDatabase,
) : DownloadDao {
  private val __db: RoomDatabase = __db

  private val __insertAdapterOfDownloadRecord: EntityInsertAdapter<DownloadRecord> =
    object : EntityInsertAdapter<DownloadRecord>() {
      override fun createQuery(): String =
        "INSERT OR ABORT INTO `downloads` (`uri`,`downloadId`) VALUES (?,?)"

      override fun bind(statement: SQLiteStatement, entity: DownloadRecord) {
        statement.bindText(1, entity.uri)
        statement.bindLong(2, entity.downloadId)
      }
    }

  override fun insert(download: DownloadRecord): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfDownloadRecord.insert(_connection, download)
  }

  override fun deleteById(downloadId: Long) {
    val _sql: String = "delete from downloads where downloadId = ?"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, downloadId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  override fun findIdByUri(uri: String): Long? {
    val _sql: String = "select downloadId from downloads where uri = ? limit 1"
    return performBlocking(__db, true, false) { _connection ->
      findIdByUri(_connection.prepare(_sql), uri)
    }
  }

  override fun findIdFlowByUri(uri: String): Flow<Long?> {
    val _sql: String = "select downloadId from downloads where uri = ? limit 1"
    return createFlow(__db, false, arrayOf("downloads")) { _connection ->
      findIdByUri(_connection.prepare(_sql), uri)
    }
  }

  private fun findIdByUri(_stmt: SQLiteStatement, uri: String): Long? {
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, uri)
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
      return _result
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
