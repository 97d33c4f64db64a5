package com.syrefen.db

/**
 * Only id and sessionId are guaranteed; every other field may be null.
 */
data class ScheduleSpeaker(
  val id: Long,
  val firstName: String?,
  val lastName: String?,
  val company: String?,
  val thumbnail: String?,
  val sessionId: Long
)
