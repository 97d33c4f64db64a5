/*
 * Builds a favorite row object from its eight columns, and index picks the result type: 0 yields a
 * SyncedFavorite and any other index a plain Favorite.
 */
package com.syrefen.db

import java.util.Date

public class FavoriteRowFactory(
  public val index: Int,
) : (Long, String?, FavoriteType, Long, Long, String, Boolean, Date?) -> Any {
  public override fun invoke(
    id: Long,
    serverId: String?,
    type: FavoriteType,
    entityId: Long,
    eventId: Long,
    deviceId: String,
    isDeleted: Boolean,
    updateTime: Date?,
  ): Any = when (index) {
    // serverId is forced non-null, so a row without one throws NullPointerException. Index 0 suits
    // only rows known to have a serverId.
    0 -> SyncedFavorite(id, serverId!!, type, entityId, eventId, deviceId, isDeleted, updateTime)
    1 -> Favorite(id, serverId, type, entityId, eventId, deviceId, isDeleted, updateTime)
    else -> Favorite(id, serverId, type, entityId, eventId, deviceId, isDeleted, updateTime)
  }
}
