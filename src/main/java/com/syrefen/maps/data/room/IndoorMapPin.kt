/*
 * Room entity for one pin on an indoor floor plan. It holds the plan it sits on (mapId), its x and
 * y position, an optional title, text and icon, and a color stored as an integer.
 */
package com.syrefen.maps.data.room

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * A pin is unique per id, event and locale, so writing the same trio again replaces the row.
 */
@Entity(
  tableName = "indoor_map_pins",
  primaryKeys = ["id", "eventId", "locale"],
)
public data class IndoorMapPin(
  @ColumnInfo(name = "id")
  public val id: Long,
  @ColumnInfo(name = "eventId")
  public val eventId: Long,
  @ColumnInfo(name = "locale")
  public val locale: String,
  @ColumnInfo(name = "mapId")
  public val mapId: Long,
  @ColumnInfo(name = "x")
  public val x: Int,
  @ColumnInfo(name = "y")
  public val y: Int,
  @ColumnInfo(name = "title")
  public val title: String?,
  @ColumnInfo(name = "text")
  public val text: String?,
  @ColumnInfo(name = "icon")
  public val icon: String?,
  @ColumnInfo(name = "color")
  public val color: Int,
)
