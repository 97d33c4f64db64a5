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
     * Removes the row outright, unlike updateFavoriteDeleted, which keeps it and only sets the
     * flag.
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

    /**
     * isDeleted is always written as false, so a replacing insert clears an earlier delete flag.
     */
    public fun insertFavorite(
        eventId: Long,
        deviceId: String?,
        serverId: String?,
        entityId: Long,
        type: FavoriteType,
        updateTime: Date?
    ): Unit {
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
            // type is stored as the string the adapter encodes.
            bindString(4, favoriteAdapter.typeAdapter.encode(type))
            bindBoolean(5, false)
            // A null updateTime binds NULL; otherwise the Date is stored as epoch milliseconds.
            bindLong(6, updateTime?.time)
        }
        notifyQueries(1227762940) { emit ->
            emit("favorite")
        }
    }

    /**
     * Soft delete: the row stays and only the flag changes.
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
}
