/*
 * Carries a chat room's id together with its status and type.
 */
package com.syrefen.chats.data

internal data class RoomInfo(
  
  val id: String,
  
  val status: ChatRoom.Status,
  
  val type: ChatRoom.Type,
)
