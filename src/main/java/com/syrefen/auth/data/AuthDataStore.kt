/*
 * Keeps one sign-in history row per event in auth_history and reads back the profile used most
 * recently across all events. Each method runs its statement through performBlocking on the given
 * database: the writes run in a transaction, and the read runs read-only without a transaction.
 */
package com.syrefen.auth.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

/**
 * The auth_history DAO: one row per event with the profile signed in last.
 */
class AuthDataStore(__db: RoomDatabase) {
    private val __db: RoomDatabase = __db

    /**
     * INSERT OR REPLACE on the event_id primary key means a second save for the same event
     * overwrites that event's row instead of adding another one.
     */
    private val __insertAdapterOfAuthEntity: EntityInsertAdapter<AuthEntity> =
        object : EntityInsertAdapter<AuthEntity>() {
            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `auth_history` (`event_id`,`profile_id`,`access_time`) VALUES (?,?,?)"

            override fun bind(statement: SQLiteStatement, entity: AuthEntity) {
                statement.bindLong(1, entity.eventId)
                statement.bindLong(2, entity.profileId)
                statement.bindLong(3, entity.accessTime)
            }
        }

    val adapter: EntityDeleteOrUpdateAdapter<AuthEntity> =
        object : EntityDeleteOrUpdateAdapter<AuthEntity>() {
            override fun createQuery(): String = "DELETE FROM `auth_history` WHERE `event_id` = ?"

            override fun bind(statement: SQLiteStatement, entity: AuthEntity) {
                statement.bindLong(1, entity.eventId)
            }
        }

    /**
     * profileId must be a decimal number, because toLong throws NumberFormatException on anything
     * else; for example "42" is stored as 42, with the current time as access_time.
     */
    fun saveAuthHistory(eventId: Long, profileId: String): Unit = performBlocking(__db, false, true) { _connection ->
        __insertAdapterOfAuthEntity.insert(_connection, AuthEntity(eventId, profileId.toLong(), System.currentTimeMillis()))
    }

    /**
     * Returns null when the table is empty; if two rows share the newest access_time, SQLite picks
     * which one comes back.
     */
    fun mostRecentAuthProfileId(): String? {
        val _sql = "SELECT profile_id FROM auth_history ORDER BY access_time DESC LIMIT 1"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                if (_stmt.step() && !_stmt.isNull(0)) _stmt.getLong(0).toString() else null
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * The delete adapter binds only eventId, so the zero profile and time in this entity never
     * reach the query.
     */
    fun deleteAuthHistory(eventId: Long): Unit = performBlocking(__db, false, true) { _connection ->
        adapter.handle(_connection, AuthEntity(eventId, 0, 0))
    }
}
