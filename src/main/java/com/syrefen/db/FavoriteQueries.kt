/*
 * Reads and writes favorite rows for an event and a device, and stores FavoriteType as the string
 * that favoriteAdapter encodes. A row can be removed for good, by local id, by server id or by
 * entity, or it can be kept and only marked through the isDeleted flag; findLocalId does not
 * filter on that flag. Every write calls notifyQueries for the favorite table after its statement,
 * so queries listening there run again.
 */
package com.syrefen.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.SqlDriver
import converters.FavoriteAdapter
import java.util.Date

class FavoriteQueries(
  driver: SqlDriver,
  val favoriteAdapter: FavoriteAdapter
) : DriverTransacter(driver) {
    /**
     * The favorite row of one entity, whether or not it is marked deleted.
     */
    public fun findEntry(
        eventId: Long,
        deviceId: String,
        entityId: Long,
        type: FavoriteType
    ): Query<Favorite> = FavoriteQuery(driver, eventId, deviceId, entityId, type) { cursor ->
        Favorite(
            cursor.getLong(0)!!,
            cursor.getString(1),
            favoriteAdapter.typeAdapter.decode(cursor.getString(2)!!),
            cursor.getLong(3)!!,
            cursor.getLong(4)!!,
            cursor.getString(5)!!,
            cursor.getBoolean(6)!!,
            cursor.getLong(7)?.let { favoriteAdapter.updateTimeAdapter.decode(it) }
        )
    }

    /**
     * Removes the row for good, unlike updateFavoriteDeleted, which only flags it; an id that
     * matches no row deletes nothing.
     */
    public fun deleteFavorite(id: Long): Unit {
        driver.execute(
            identifier = 1076097006,
            sql = """
            |DELETE
            |FROM favorite
            |WHERE favorite.id = ?
            """.trimMargin(),
            parameters = 1,
        ) {
            bindLong(0, id)
        }
        notifyQueries(1076097006) { emit ->
            emit("favorite")
        }
    }

    public fun insertFavorite(
        eventId: Long,
        deviceId: String?,
        serverId: String?,
        entityId: Long,
        type: FavoriteType,
        updateTime: Date?
    ): Unit {
        // isDeleted is always bound false. So when INSERT OR REPLACE replaces a row that clashes
        // on a unique key, a row that was flagged deleted comes back unflagged.
        driver.execute(
            identifier = 1227762940,
            sql = """
            |INSERT OR REPLACE INTO favorite(
            |  eventId,
            |  deviceId,
            |  serverId,
            |  entityId,
            |  type,
            |  isDeleted,
            |  updateTime
            |) VALUES (?, ?, ?, ?, ?, ?, ?)
            """.trimMargin(),
            parameters = 7,
        ) {
            bindLong(0, eventId)
            bindString(1, deviceId)
            bindString(2, serverId)
            bindLong(3, entityId)
            bindString(4, favoriteAdapter.typeAdapter.encode(type))
            bindBoolean(5, false)
            // The Date is stored as its milliseconds since the epoch, or as null when updateTime
            // is null.
            bindLong(6, updateTime?.time)
        }
        notifyQueries(1227762940) { emit ->
            emit("favorite")
        }
    }

    /**
     * Flags or unflags the row without removing it, so findLocalId still finds it by event,
     * device, entity and type.
     */
    public fun updateFavoriteDeleted(id: Long, isDeleted: Boolean): Unit {
        driver.execute(
            identifier = 1347504666,
            sql = """
            |UPDATE favorite
            |SET isDeleted = ?
            |WHERE favorite.id = ?
            """.trimMargin(),
            parameters = 2,
        ) {
            bindBoolean(0, isDeleted)
            bindLong(1, id)
        }
        notifyQueries(1347504666) { emit ->
            emit("favorite")
        }
    }

    /** The local row id of one favourite of this device, whether or not it is marked deleted. */
    public fun findLocalId(eventId: Long, deviceId: String, entityId: Long, type: FavoriteType): Query<Long> =
        StatementQuery(driver, -1904387305, arrayOf("favorite"), "Favorite.sq:findLocalId", """
            |SELECT favorite.id
            |FROM favorite
            |WHERE favorite.eventId = ?
            |AND favorite.deviceId = ?
            |AND favorite.entityId = ?
            |AND favorite.type = ?
            """.trimMargin(), 4, {
            bindLong(0, eventId)
            bindString(1, deviceId)
            bindLong(2, entityId)
            // The type is bound as the adapter's encoded string, the same encoding that
            // insertFavorite stores, so equal types match.
            bindString(3, favoriteAdapter.typeAdapter.encode(type))
        }) { it.getLong(0)!! }

    /** Marks a local row as known to the server under [serverId]. */
    public fun updateServerId(serverId: String, updateTime: Date?, id: Long) {
        // A null updateTime clears the stored time; an id that matches no row updates nothing.
        driver.execute(-1519473262, """
            |UPDATE favorite
            |SET serverId = ?, updateTime = ?
            |WHERE favorite.id = ?
            """.trimMargin(), 3) {
            bindString(0, serverId)
            bindLong(1, updateTime?.let { favoriteAdapter.updateTimeAdapter.encode(it) })
            bindLong(2, id)
        }
        notifyQueries(-1519473262) { emit -> emit("favorite") }
    }

    /** Removes the favourite that the server knows as [serverId]. */
    public fun deleteByServerId(serverId: String) {
        // A row whose serverId is null never matches, so only rows given a serverId through
        // insertFavorite or updateServerId can be removed here.
        driver.execute(1840135171, "DELETE\nFROM favorite\nWHERE favorite.serverId = ?", 1) {
            bindString(0, serverId)
        }
        notifyQueries(1840135171) { emit -> emit("favorite") }
    }

    /** Removes the favourites of one entity of the event. */
    public fun deleteByEntity(eventId: Long, entityId: Long, type: FavoriteType) {
        // There is no deviceId condition, so this removes the entity's favourites for every device
        // in the event, flagged or not.
        driver.execute(1840135172, """
            |DELETE
            |FROM favorite
            |WHERE favorite.eventId = ?
            |AND favorite.entityId = ?
            |AND favorite.type = ?
            """.trimMargin(), 3) {
            bindLong(0, eventId)
            bindLong(1, entityId)
            bindString(2, favoriteAdapter.typeAdapter.encode(type))
        }
        notifyQueries(1840135172) { emit -> emit("favorite") }
    }
}
