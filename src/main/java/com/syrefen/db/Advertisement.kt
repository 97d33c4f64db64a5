package com.syrefen.db

import java.util.Date

/**
 * A row of the advertisement table: one schedule advertisement of an event in one content locale.
 */
public data class Advertisement(
  public val serverId: Long,
  public val eventId: Long,
  public val locale: String,
  public val title: String,
  public val startDate: Date,
  public val endDate: Date,
  public val image: String?,
  public val thumbnail: String?,
  public val showTitle: Boolean,
  public val titleColor: Int?,
  public val onTapAction: AdvertisementOnTapAction,
  public val logo: String?,
  public val site: String?,
  public val backgroundStyle: AdvertisementBackgroundStyle,
  public val startColor: Int?,
  public val endColor: Int?,
)
