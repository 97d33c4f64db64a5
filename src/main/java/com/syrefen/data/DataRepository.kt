package com.syrefen.data

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import com.syrefen.db.FavoriteSession
import com.syrefen.db.FavoriteSessionQuery
import database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow

/**
 * The stored schedule as the background services read it.
 */
class DataRepository(private val database: AppDatabase) {

    /** The sessions (reports and events) that this device marked as favourites, in all events. */
    fun favoriteSessions(deviceId: String): Flow<List<FavoriteSession>> =
        FavoriteSessionQuery(database.sessionQueries, deviceId).asFlow().mapToList(Dispatchers.IO)
}
