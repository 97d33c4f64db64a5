package com.syrefen.db

/**
 * One tag of a session, in the order the tags are shown.
 */
public data class SessionTagRow(
  public val eventId: Long,
  public val sessionId: Long,
  public val tagId: Long,
  public val tagOrder: Long,
)
