package com.syrefen.notifications.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteConnection

@Dao
internal interface NotificationsDao {
  /**
   * Saving a notification id again replaces its row.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  fun update(notification: Notification)

  @Delete
  fun delete(notification: Notification)

  @Query("SELECT * FROM notifications WHERE component_id = ?")
  fun notifications(componentId: String): List<Notification>

  @Query("DELETE FROM notifications WHERE component_id = ?")
  fun deleteComponent(componentId: String)

  /** The database, whose invalidation of "notifications" re-runs an observed [hasUnread]. */
  val db: RoomDatabase

  /** Whether a notification of the component is stored, read on [connection]. */
  fun hasUnread(connection: SQLiteConnection, componentId: String): Boolean
}
