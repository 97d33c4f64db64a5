package com.syrefen.db

/**
 * One row of sessionLocation: a location of a session and its place in the session's list.
 */
public data class SessionLocation(
  public val eventId: Long,
  public val sessionId: Long,
  public val locationId: Long,
  public val locationOrder: Long,
)
