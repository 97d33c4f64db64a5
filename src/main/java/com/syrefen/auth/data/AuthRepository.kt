package com.syrefen.auth.data

import kotlinx.coroutines.flow.Flow

/**
 * The signed-in profile and token of each event, and the search token of events that allow search.
 */
interface AuthRepository {
    suspend fun getCurrentCredentials(eventId: Long): Credentials?

    suspend fun hasCurrentCredentials(eventId: Long): Boolean

    fun currentCredentials(eventId: Long): Flow<Credentials>

    suspend fun setCurrentCredentials(eventId: Long, credentials: Credentials)

    suspend fun clearCurrentCredentials(eventId: Long)

    suspend fun getSearchCredentials(eventId: Long): SearchCredentials?

    suspend fun setSearchCredentials(eventId: Long, credentials: SearchCredentials)

    suspend fun clearSearchCredentials(eventId: Long)

    suspend fun getCredentials(currentEventId: Long, eventId: Long): Credentials?
}
