/*
 * Holds a favorited session's title, its local and UTC start dates, locale, event id and entity
 * id.
 */
package com.syrefen.db

import java.util.Date

public data class FavoriteSession(
  public val title: String,
  public val startDate: Date,
  public val startDateUtc: Date,
  public val locale: String,
  public val eventId: Long,
  public val entityId: Long,
)
