/*
 * Room entity holding one saved playback position for each event id and media URL pair, which
 * together form the composite primary key.
 */
package com.syrefen.mediaviewer.db

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
    tableName = "media_positions",
    primaryKeys = ["eventId", "mediaUrl"]
)
data class MediaPosition(
    @ColumnInfo
    val eventId: Long,
    @ColumnInfo
    val mediaUrl: String,
    @ColumnInfo
    val position: Long
)
