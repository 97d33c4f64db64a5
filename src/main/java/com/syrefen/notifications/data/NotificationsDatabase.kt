package com.syrefen.notifications.data

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * Room generates the implementation; the stored notification ids are reached through
 * notificationsDao().
 */
@Database(entities = [Notification::class], version = 1)
internal abstract class NotificationsDatabase : RoomDatabase() {
  abstract fun notificationsDao(): NotificationsDao
}
