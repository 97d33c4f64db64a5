/*
 * Stores a favourite change for one owner by running SetFavoriteAction as one database transaction
 * on the IO dispatcher, so its lookup and the write it chooses happen together.
 */
package com.syrefen.favorites

import com.syrefen.db.FavoriteQueries
import com.syrefen.db.FavoriteType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicLong

internal class DefaultFavoritesRepository(val ownerId: String, val favoriteQueries: FavoriteQueries) : FavoritesRepository {

    // Numbers the log lines of each setFavorite call.
    val sequence = AtomicLong(1)

    /**
     * Suspends until the transaction ends; the action reads ownerId, favoriteQueries and sequence
     * back from this instance.
     */
    override suspend fun setFavorite(eventId: Long, type: FavoriteType, entityId: Long, isFavorite: Boolean) {
        withContext(Dispatchers.IO) {
            favoriteQueries.transaction(
                body = SetFavoriteAction(this@DefaultFavoritesRepository, eventId, entityId, type, isFavorite)
            )
        }
    }

}
