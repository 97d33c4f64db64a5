package com.syrefen.db

/**
 * One group of a session; group 0 stands for a session without groups.
 */
public data class SessionGroup(
  public val eventId: Long,
  public val sessionId: Long,
  public val groupId: Long,
)
