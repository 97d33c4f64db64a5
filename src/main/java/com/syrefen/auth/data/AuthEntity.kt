package com.syrefen.auth.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The profile last signed in to an event, and when.
 */
@Entity(tableName = "auth_history")
data class AuthEntity(
    @PrimaryKey
    @ColumnInfo(name = "event_id")
    val eventId: Long,
    @ColumnInfo(name = "profile_id")
    val profileId: Long,
    @ColumnInfo(name = "access_time")
    val accessTime: Long,
)
