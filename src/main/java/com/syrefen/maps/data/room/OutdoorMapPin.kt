/*
 * Room entity for one outdoor map pin. It holds a latitude and longitude, an optional title, text
 * and icon, and a color stored as an integer.
 */
package com.syrefen.maps.data.room

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * A pin is unique per id, event and locale, so re-inserting it replaces the row.
 */
@Entity(
  tableName = "outdoor_map_pins",
  primaryKeys = ["id", "eventId", "locale"],
)
public data class OutdoorMapPin(
  @ColumnInfo(name = "id")
  public val id: Long,
  @ColumnInfo(name = "eventId")
  public val eventId: Long,
  @ColumnInfo(name = "locale")
  public val locale: String,
  @ColumnInfo(name = "latitude")
  public val latitude: Double,
  @ColumnInfo(name = "longitude")
  public val longitude: Double,
  @ColumnInfo(name = "title")
  public val title: String?,
  @ColumnInfo(name = "text")
  public val text: String?,
  @ColumnInfo(name = "icon")
  public val icon: String?,
  @ColumnInfo(name = "color")
  public val color: Int,
)
