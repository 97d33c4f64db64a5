/*
 * Pairs a chat room id with the notification settings for that room.
 */
package com.syrefen.chats.data

internal data class RoomNotificationSettings(
  
  val id: String,
  
  val settings: ChatRoom.NotificationSettings,
)
