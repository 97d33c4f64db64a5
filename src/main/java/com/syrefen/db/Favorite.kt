/*
 * Row model for a favorite, with nullable serverId and updateTime and an isDeleted flag.
 */
package com.syrefen.db

import java.util.Date

data class Favorite (
    val id: Long,
    val serverId: String?,
    val type: FavoriteType,
    val entityId: Long,
    val eventId: Long,
    val deviceId: String,
    val isDeleted: Boolean,
    val updateTime: Date?
)
