package com.syrefen.db

/**
 * One row of sessionSpeaker: a speaker of a session and its place in the session's list.
 */
public data class SessionSpeaker(
  public val eventId: Long,
  public val sessionId: Long,
  public val attendeeId: Long,
  public val attendeeOrder: Long,
)
