/*
 * Room entity for the notifications table, keyed by notification id and storing its owning
 * component.
 */
package com.syrefen.notifications.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "notifications")
internal data class Notification(
  @PrimaryKey
  val id: String,
  val componentId: String
)
