package com.syrefen.api

import app.api.MobileApi
import com.syrefen.api.common.executeRequest
import com.syrefen.api.mobile.entities.Favorites
import java.util.Date

/**
 * The mobile API client that the event's data sources hold; [service] is its Retrofit interface.
 */
open class ApiClient(val service: MobileApi) {

    /** The favourites of the signed-in user in the event changed after [updatedAfter]. */
    suspend fun getFavorites(eventId: Long, updatedAfter: Date): Favorites.Response = executeRequest {
        service.getFavoritesRequest(eventId, updatedAfter)
    }
}
