/*
 * Records profile ids per event in AuthDataStore, converting them to and from text and running
 * every store call on the IO dispatcher.
 */
package com.syrefen.auth.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RoomAuthHistoryRepository(private val dao: AuthDataStore) {
    suspend fun saveHistory(eventId: Long, profileId: Long) {
        withContext(Dispatchers.IO) {
            dao.saveAuthHistory(eventId, profileId.toString())
        }
    }

    suspend fun getMostRecentProfileId(): Long =
        withContext(Dispatchers.IO) {
            // With no history this returns -1, the same marker used for missing credentials.
            dao.mostRecentAuthProfileId()?.toLong() ?: -1L
        }

    suspend fun deleteHistory(eventId: Long) {
        withContext(Dispatchers.IO) {
            dao.deleteAuthHistory(eventId)
        }
    }
}
