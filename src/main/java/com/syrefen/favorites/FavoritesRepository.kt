package com.syrefen.favorites

import com.syrefen.db.FavoriteType

/**
 * Marks sessions and attendees as favourites of the current owner; the local store is written
 * first and the sync service sends it on.
 */
interface FavoritesRepository {

    suspend fun setFavorite(eventId: Long, type: FavoriteType, entityId: Long, isFavorite: Boolean)
}
