/*
 * Defines a private suspend CoroutineScope extension that passes the repository's favoriteQueries
 * and a new SetFavoriteAction to i7_2.a.
 */
package com.syrefen.favorites

import com.syrefen.db.FavoriteType
import com.google.android.gms.internal.mlkit_vision_barcode.i7_2
import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.setFavoriteBlock(
    service: DefaultFavoritesRepository,
    eventId: Long,
    entityId: Long,
    type: FavoriteType,
    favorite: Boolean,
) {
    i7_2.a(service.favoriteQueries, SetFavoriteAction(service, eventId, entityId, type, favorite))
}
