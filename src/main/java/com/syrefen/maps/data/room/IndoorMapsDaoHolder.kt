/*
 * Reads and writes the indoor map tables of one Room database: floor plan info, pins, named
 * locations and the links between pins and locations. Each insert and delete runs through
 * performBlocking on a write connection inside its own transaction, so the call blocks its thread
 * until done. A delete and the following insert are separate transactions. The read methods return
 * Flows built by createFlow, which run their query again whenever one of the tables listed with it
 * changes.
 */
package com.syrefen.maps.data.room

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow

/**
 * Groups the database with insert adapters for indoor map info, indoor pins, the named locations
 * and the pins each lists, and the deletes that clear an event's rows before they are written
 * again.
 */
public class IndoorMapsDaoHolder(
  __db: RoomDatabase,
) {
  public val db: RoomDatabase = __db

  /**
   * INSERT OR REPLACE overwrites any row with the same key. The Int width and height are widened
   * to Long because SQLite binds integers through bindLong.
   */
  public val mapInfoInsertAdapter: EntityInsertAdapter<IndoorMapInfo> = object : EntityInsertAdapter<IndoorMapInfo>() {
    override fun createQuery(): String =
      "INSERT OR REPLACE INTO `indoor_maps_info` (`id`,`eventId`,`locale`,`image`,`width`,`height`) VALUES (?,?,?,?,?,?)"

    // Placeholder indexes 1 to 6 follow the column list in createQuery, so both must change
    // together.
    override fun bind(statement: SQLiteStatement, entity: IndoorMapInfo) {
      statement.bindLong(1, entity.id)
      statement.bindLong(2, entity.eventId)
      statement.bindText(3, entity.locale)
      statement.bindText(4, entity.image)
      statement.bindLong(5, entity.width.toLong())
      statement.bindLong(6, entity.height.toLong())
    }
  }

  /**
   * Its key is (id, eventId, locale) from the IndoorMapPin entity, so a pin inserted again for the
   * same event and locale replaces the old one.
   */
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
      // let returns Unit, which is never null, so the elvis branch binds NULL only when title
      // itself is null. The same holds for text and icon.
      entity.title?.let { statement.bindText(7, it) } ?: statement.bindNull(7)
      entity.text?.let { statement.bindText(8, it) } ?: statement.bindNull(8)
      entity.icon?.let { statement.bindText(9, it) } ?: statement.bindNull(9)
      statement.bindLong(10, entity.color.toLong())
    }
  }

  /**
   * A location's name may be null and is then stored as NULL. mapId ties the location to a floor
   * plan row.
   */
  internal val locationInsertAdapter: EntityInsertAdapter<IndoorMap> = object : EntityInsertAdapter<IndoorMap>() {
    override fun createQuery(): String =
      "INSERT OR REPLACE INTO `indoor_maps` (`id`,`eventId`,`locale`,`mapId`,`name`) VALUES (?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: IndoorMap) {
      statement.bindLong(1, entity.id)
      statement.bindLong(2, entity.eventId)
      statement.bindText(3, entity.locale)
      statement.bindLong(4, entity.mapId)
      entity.name?.let { statement.bindText(5, it) } ?: statement.bindNull(5)
    }
  }

  /**
   * Link rows carry no locale column, so one link serves every locale of the event.
   */
  public val locationPinInsertAdapter: EntityInsertAdapter<IndoorMapPinRelation> = object : EntityInsertAdapter<IndoorMapPinRelation>() {
    override fun createQuery(): String =
      "INSERT OR REPLACE INTO `indoor_map_pin_relations` (`eventId`,`pinId`,`mapId`) VALUES (?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: IndoorMapPinRelation) {
      statement.bindLong(1, entity.eventId)
      statement.bindLong(2, entity.pinId)
      statement.bindLong(3, entity.mapId)
    }
  }

  /**
   * All rows of the list are inserted in one transaction, so an exception on any row rolls back
   * the whole batch.
   */
  public fun insertMaps(maps: List<IndoorMapInfo>): Unit = performBlocking(db, false, true) { _connection ->
    mapInfoInsertAdapter.insert(_connection, maps)
  }

  public fun insertPins(pins: List<IndoorMapPin>): Unit = performBlocking(db, false, true) { _connection ->
    mapPinInsertAdapter.insert(_connection, pins)
  }

  /**
   * The named locations of an event in one locale (each on the floor plan its mapId names), and
   * the pins each lists.
   */
  internal fun insertLocations(locations: List<IndoorMap>): Unit = performBlocking(db, false, true) { _connection ->
    locationInsertAdapter.insert(_connection, locations)
  }

  /**
   * Stores which pin belongs to which location, one row per pair.
   */
  public fun insertLocationPins(relations: List<IndoorMapPinRelation>): Unit = performBlocking(db, false, true) { _connection ->
    locationPinInsertAdapter.insert(_connection, relations)
  }

  /**
   * Uses the shared delete helper, which binds eventId and then locale. The line breaks and
   * indentation inside the SQL have no effect.
   */
  public fun deleteLocations(eventId: Long, locale: String): Unit = delete("\n    DELETE\n    FROM indoor_maps\n    WHERE eventId = ?\n    AND locale = ?\n    ", eventId, locale)

  /**
   * Clears the links for the event in every locale at once, since the link rows have no locale to
   * filter on.
   */
  public fun deleteLocationPins(eventId: Long): Unit = performBlocking(db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM indoor_map_pin_relations WHERE eventId = ?")
    // The finally block closes the statement even when binding or stepping throws.
    try {
      _stmt.bindLong(1, eventId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public fun deleteMaps(eventId: Long, locale: String): Unit = delete("DELETE FROM indoor_maps_info WHERE eventId = ? AND locale = ?", eventId, locale)

  public fun deletePins(eventId: Long, locale: String): Unit = delete("DELETE FROM indoor_map_pins WHERE eventId = ? AND locale = ?", eventId, locale)

  /**
   * The floor plans of an event in one locale, by id; the name comes from the map collection
   * when one is stored for that plan.
   */
  public fun maps(eventId: Long, locale: String): Flow<List<indoormaps.IndoorMap>> {
    // The subquery takes the name from the lowest-id location row for this plan, event and locale.
    // For example, with rows id 3 "Hall A" and id 5 "Hall B" both for plan 7, plan 7 is named
    // "Hall A". With no such row the name is NULL.
    val _sql: String = "SELECT i.id, (SELECT m.name FROM indoor_maps m WHERE m.mapId = i.id AND m.eventId = i.eventId AND m.locale = i.locale ORDER BY m.id LIMIT 1), i.image, i.width, i.height FROM indoor_maps_info i WHERE i.eventId = ? AND i.locale = ? ORDER BY i.id"
    // Both tables are watched, so storing or changing a location name makes the flow emit the
    // plans again.
    return createFlow(db, false, arrayOf("indoor_maps_info", "indoor_maps")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, eventId)
        _stmt.bindText(2, locale)
        val _result = mutableListOf<indoormaps.IndoorMap>()
        while (_stmt.step()) {
          // The name is null when the subquery found nothing. Width and height are read as Long
          // and narrowed back to Int.
          _result.add(indoormaps.IndoorMap(
            _stmt.getLong(0),
            if (_stmt.isNull(1)) null else _stmt.getText(1),
            _stmt.getText(2),
            _stmt.getLong(3).toInt(),
            _stmt.getLong(4).toInt(),
          ))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public fun pins(eventId: Long, locale: String, mapId: Long): Flow<List<IndoorMapPin>> {
    // Only the pins of one plan are returned, in id order, so the list order stays stable between
    // emissions.
    val _sql: String = "SELECT id, eventId, locale, mapId, x, y, title, text, icon, color FROM indoor_map_pins WHERE eventId = ? AND locale = ? AND mapId = ? ORDER BY id"
    // Only indoor_map_pins is watched, so changes to plan info or locations do not cause a new
    // emission.
    return createFlow(db, false, arrayOf("indoor_map_pins")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, eventId)
        _stmt.bindText(2, locale)
        _stmt.bindLong(3, mapId)
        val _result = mutableListOf<IndoorMapPin>()
        while (_stmt.step()) {
          // Columns are read by position, matching the explicit select list in _sql.
          _result.add(IndoorMapPin(
            _stmt.getLong(0),
            _stmt.getLong(1),
            _stmt.getText(2),
            _stmt.getLong(3),
            _stmt.getLong(4).toInt(),
            _stmt.getLong(5).toInt(),
            if (_stmt.isNull(6)) null else _stmt.getText(6),
            if (_stmt.isNull(7)) null else _stmt.getText(7),
            if (_stmt.isNull(8)) null else _stmt.getText(8),
            _stmt.getLong(9).toInt(),
          ))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The floor plan that holds pin [pinId] of an event in one locale, or null while none is stored.
   */
  public fun mapOfPin(eventId: Long, locale: String, pinId: Long): Flow<indoormaps.IndoorMap?> {
    // The join keeps a pin only when plan info with the same id, event and locale exists. The name
    // is always null here because indoor_maps is not read.
    val _sql: String = "SELECT i.id, i.image, i.width, i.height FROM indoor_map_pins p JOIN indoor_maps_info i ON i.id = p.mapId AND i.eventId = p.eventId AND i.locale = p.locale WHERE p.eventId = ? AND p.locale = ? AND p.id = ?"
    // Watching both tables lets the flow change from null to the plan once the plan info or the
    // pin is stored later.
    return createFlow(db, false, arrayOf("indoor_map_pins", "indoor_maps_info")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, eventId)
        _stmt.bindText(2, locale)
        _stmt.bindLong(3, pinId)
        // Only the first result row is read.
        if (_stmt.step()) {
          indoormaps.IndoorMap(_stmt.getLong(0), null, _stmt.getText(1), _stmt.getLong(2).toInt(), _stmt.getLong(3).toInt())
        } else {
          null
        }
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Binds eventId to the first placeholder and locale to the second, so any SQL passed here must
   * have exactly those two, in that order.
   */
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
