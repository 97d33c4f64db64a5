/*
 * Holds one stream of a session in an event: button label, optional url and optional external
 * flag.
 */
package com.syrefen.db

public data class SessionStream(
  public val streamId: Long,
  public val eventId: Long,
  public val sessionId: Long,
  public val button: String,
  public val url: String?,
  public val isExternal: Boolean?,
)
