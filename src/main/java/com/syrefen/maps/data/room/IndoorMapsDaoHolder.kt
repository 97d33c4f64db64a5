package com.syrefen.maps.data.room

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

/**
 * Groups the database with insert adapters for indoor map info and indoor pins, and the deletes
 * that clear an event's rows in one locale before they are written again.
 */
public class IndoorMapsDaoHolder(
  __db: RoomDatabase,
) {
  public val db: RoomDatabase = __db

  public val mapInfoInsertAdapter: EntityInsertAdapter<IndoorMapInfo> = object : EntityInsertAdapter<IndoorMapInfo>() {
    override fun createQuery(): String =
      "INSERT OR REPLACE INTO `indoor_maps_info` (`id`,`eventId`,`locale`,`image`,`width`,`height`) VALUES (?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: IndoorMapInfo) {
      statement.bindLong(1, entity.id)
      statement.bindLong(2, entity.eventId)
      statement.bindText(3, entity.locale)
      statement.bindText(4, entity.image)
      statement.bindLong(5, entity.width.toLong())
      statement.bindLong(6, entity.height.toLong())
    }
  }

  public val mapPinInsertAdapter: EntityInsertAdapter<IndoorMapPin> = object : EntityInsertAdapter<IndoorMapPin>() {
    override fun createQuery(): String =
      "INSERT OR REPLACE INTO `indoor_map_pins` (`id`,`eventId`,`locale`,`mapId`,`x`,`y`,`title`,`text`,`icon`,`color`) VALUES (?,?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: IndoorMapPin) {
      statement.bindLong(1, entity.id)
      statement.bindLong(2, entity.eventId)
      statement.bindText(3, entity.locale)
      statement.bindLong(4, entity.mapId)
      statement.bindLong(5, entity.x.toLong())
      statement.bindLong(6, entity.y.toLong())
      entity.title?.let { statement.bindText(7, it) } ?: statement.bindNull(7)
      entity.text?.let { statement.bindText(8, it) } ?: statement.bindNull(8)
      entity.icon?.let { statement.bindText(9, it) } ?: statement.bindNull(9)
      statement.bindLong(10, entity.color.toLong())
    }
  }

  public fun insertMaps(maps: List<IndoorMapInfo>): Unit = performBlocking(db, false, true) { _connection ->
    mapInfoInsertAdapter.insert(_connection, maps)
  }

  public fun insertPins(pins: List<IndoorMapPin>): Unit = performBlocking(db, false, true) { _connection ->
    mapPinInsertAdapter.insert(_connection, pins)
  }

  public fun deleteMaps(eventId: Long, locale: String): Unit = delete("DELETE FROM indoor_maps_info WHERE eventId = ? AND locale = ?", eventId, locale)

  public fun deletePins(eventId: Long, locale: String): Unit = delete("DELETE FROM indoor_map_pins WHERE eventId = ? AND locale = ?", eventId, locale)

  private fun delete(_sql: String, eventId: Long, locale: String): Unit = performBlocking(db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.bindLong(1, eventId)
      _stmt.bindText(2, locale)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }
}
