/*
 * Declares the queries on the events table; EventsDao_Impl supplies each abstract method, and
 * replaceEvents combines deleteAll and insertAll.
 */
package com.syrefen.multievent.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
abstract class EventsDao {

  @Query("select * from events")
  abstract suspend fun findAll(): List<Event>

  /**
   * Clears the table and then inserts the given events, so any stored event missing from the
   * collection is gone afterwards; an empty collection leaves the table empty.
   */
  @Transaction
  open suspend fun replaceEvents(events: Collection<Event>) {
    deleteAll()
    insertAll(events)
  }

  @Query("select * from events where uuid in(:uuids)")
  abstract suspend fun findByUuids(uuids: HashSet<String>): List<Event>

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  abstract suspend fun insertAll(events: Collection<Event>)

  @Query("delete from events")
  abstract suspend fun deleteAll()

  @Query("select * from events where event_id = :id")
  abstract suspend fun findById(id: Long): Event?

  @Query("select * from events where title like :title")
  abstract suspend fun findByTitle(title: String): List<Event>
}
