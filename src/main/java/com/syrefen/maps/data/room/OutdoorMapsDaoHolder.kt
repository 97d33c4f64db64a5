/*
 * Stores and observes an event's outdoor map: the map style row for the event and its pins per
 * locale, placed by latitude and longitude. Each write runs through performBlocking on a write
 * connection inside its own transaction and blocks the caller. pins() returns a Flow built by
 * createFlow over outdoor_map_pins.
 */
package com.syrefen.maps.data.room

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow

public class OutdoorMapsDaoHolder(
  __db: RoomDatabase,
) {
  public val db: RoomDatabase

  /**
   * Writes the map style row, replacing any row with the same key.
   */
  public val mapInsertAdapter: EntityInsertAdapter<OutdoorMapKey>

  public val pinInsertAdapter: EntityInsertAdapter<OutdoorMapPin>

  /**
   * db is assigned before the adapters are built, so no adapter ever sees an unset db.
   */
  init {
    this.db = __db
    this.mapInsertAdapter = object : EntityInsertAdapter<OutdoorMapKey>() {
      // style is stored as its name text, so stored rows match a style value only while its name
      // stays the same.
      override fun createQuery(): String = "INSERT OR REPLACE INTO `outdoor_map` (`eventId`,`style`) VALUES (?,?)"

      override fun bind(statement: SQLiteStatement, entity: OutdoorMapKey) {
        statement.bindLong(1, entity.eventId)
        statement.bindText(2, entity.style.name)
      }
    }
    this.pinInsertAdapter = object : EntityInsertAdapter<OutdoorMapPin>() {
      override fun createQuery(): String =
        "INSERT OR REPLACE INTO `outdoor_map_pins` (`id`,`eventId`,`locale`,`latitude`,`longitude`,`title`,`text`,`icon`,`color`) VALUES (?,?,?,?,?,?,?,?,?)"

      override fun bind(statement: SQLiteStatement, entity: OutdoorMapPin) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.eventId)
        statement.bindText(3, entity.locale)
        statement.bindDouble(4, entity.latitude)
        statement.bindDouble(5, entity.longitude)
        // let returns Unit, which is never null, so NULL is bound only when the field itself is
        // null.
        entity.title?.let { statement.bindText(6, it) } ?: statement.bindNull(6)
        entity.text?.let { statement.bindText(7, it) } ?: statement.bindNull(7)
        entity.icon?.let { statement.bindText(8, it) } ?: statement.bindNull(8)
        statement.bindLong(9, entity.color.toLong())
      }
    }
  }

  /**
   * Writes a single map row in its own transaction.
   */
  public fun insertMaps(map: OutdoorMapKey): Unit = performBlocking(db, false, true) { _connection ->
    mapInsertAdapter.insert(_connection, map)
  }

  public fun insertPins(pins: List<OutdoorMapPin>): Unit = performBlocking(db, false, true) { _connection ->
    pinInsertAdapter.insert(_connection, pins)
  }

  /**
   * Removes the event's map row by eventId alone. The event's pins stay until deletePins clears
   * them for each locale.
   */
  public fun deleteMap(eventId: Long): Unit = performBlocking(db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM outdoor_map WHERE eventId = ?")
    try {
      _stmt.bindLong(1, eventId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Clears the pins of one event and locale only, leaving other locales in place.
   */
  public fun deletePins(eventId: Long, locale: String): Unit = performBlocking(db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM outdoor_map_pins WHERE eventId = ? AND locale = ?")
    try {
      _stmt.bindLong(1, eventId)
      _stmt.bindText(2, locale)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * The event's outdoor pins in one locale, again whenever outdoor_map_pins changes.
   */
  public fun pins(eventId: Long, locale: String): Flow<List<OutdoorMapPin>> {
    // SELECT * is read by fixed positions below, so the table's columns must stay in the order id,
    // eventId, locale, latitude, longitude, title, text, icon, color.
    val _sql: String = "SELECT * FROM outdoor_map_pins WHERE eventId = ? AND locale = ?"
    return createFlow(db, false, arrayOf("outdoor_map_pins")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, eventId)
        _stmt.bindText(2, locale)
        val _result = mutableListOf<OutdoorMapPin>()
        while (_stmt.step()) {
          // latitude and longitude are read as Double. A NULL title, text or icon becomes null.
          _result.add(OutdoorMapPin(
            _stmt.getLong(0),
            _stmt.getLong(1),
            _stmt.getText(2),
            _stmt.getDouble(3),
            _stmt.getDouble(4),
            if (_stmt.isNull(5)) null else _stmt.getText(5),
            if (_stmt.isNull(6)) null else _stmt.getText(6),
            if (_stmt.isNull(7)) null else _stmt.getText(7),
            _stmt.getLong(8).toInt(),
          ))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }
}
