/*
 * Pulls favourite changes from the server for the current event and merges them into the local
 * favourites table. start joins connection state, sign-in changes, the current event and its
 * credentials into one flow whose collector runs sync under a lock, one sync at a time. Each sync
 * asks the server for changes after the stored sync time and applies creations and deletions in
 * one transaction. It then moves the stored time forward to the newest update it received.
 */
package com.syrefen.favorites

import com.syrefen.SyncLock
import com.syrefen.api.ApiClient
import com.syrefen.api.mobile.entities.Favorites
import com.syrefen.app.AppStatus
import com.syrefen.app.DefaultAppStateSource
import com.syrefen.auth.data.AuthRepository
import com.syrefen.auth.service.AuthServiceListener
import com.syrefen.createMainScope
import com.syrefen.db.FavoriteQueries
import com.syrefen.events.EventPreferences
import com.syrefen.events.EventsRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.withLock
import logging.Logger
import java.util.Date

internal class DefaultFavoritesSyncService(
    private val userId: String,
    private val db: FavoriteQueries,
    private val favoritesApi: ApiClient,
    private val eventsRepository: EventsRepository,
    private val appStatus: AppStatus,
    private val preferences: EventPreferences,
    private val authRepository: AuthRepository,
    private val authService: AuthServiceListener,
    private val currentEvent: DefaultAppStateSource,
) : FavoritesMarker {

    val scope = createMainScope()

    private val mutex = SyncLock()

    /**
     * Each Any() is unequal to the last, so every assignment makes this StateFlow emit and
     * restarts the chain built in start.
     */
    private val syncRequests = MutableStateFlow(Any())

    // Stores the latest update time among the stored value and the received entries.
    private fun updateSyncTime(eventId: Long, favorites: List<Favorites.Response.Create>) {
        // Entries without updatedAt count as 0: times 1000 and 3000 give 3000, and an empty list
        // gives 0, which leaves a larger stored value in place.
        val millis = favorites.fold(0L) { latest, create -> maxOf(latest, create.updatedAt?.time ?: 0L) }
        val date1 = Date(millis)
        val date2 = Date(preferences.getLong(eventId, 0L, SYNC_TIME))
        preferences.putLong(eventId, maxOf(date2, date1).time, SYNC_TIME)
    }

    /**
     * Each sign-in or sign-out asks for a sync; while connected, each request syncs the current
     * event once this device has its credentials, and again at each change of them or of the
     * current event.
     */
    override fun start() {
        authService.state
            .onEach { syncRequests.value = Any() }
            .launchIn(scope)
        // Each flatMapLatest cancels the work started for the previous value, so a lost
        // connection, a new request or another event stops a running sync, which then logs it as
        // cancelled.
        appStatus.connection
            .flatMapLatest { connected -> if (connected) syncRequests else emptyFlow() }
            .flatMapLatest { currentEvent.flow }
            .flatMapLatest { eventId -> authRepository.currentCredentials(eventId).map { eventId to it } }
            .onEach { (eventId, credentials) ->
                if (eventId != -1L && credentials.token.isNotEmpty()) {
                    mutex.withLock { sync(eventId) }
                }
            }
            .launchIn(scope)
    }

    private suspend fun sync(eventId: Long) {
        // Every failure, cancellation included, ends as a debug log here, so the collecting flow
        // stays alive for later requests.
        try {
            Logger.debug(FAVORITES_SYNC_TAG, "Favorites sync started for event $eventId")
            syncFavorites(eventId)
            Logger.debug(FAVORITES_SYNC_TAG, "Favorites sync complete for event $eventId")
        } catch (e: CancellationException) {
            Logger.debug(FAVORITES_SYNC_TAG, "Favorites sync cancelled for event $eventId")
        } catch (e: Throwable) {
            Logger.debug(FAVORITES_SYNC_TAG, "Favorites sync failed for event $eventId: ${e.message}")
        }
    }

    private suspend fun syncFavorites(eventId: Long) {
        withContext(Dispatchers.IO) {
            // With no stored time the request carries Date(0).
            val updatedAfter = preferences.getLong(eventId, 0L, SYNC_TIME)
            var response = favoritesApi.getFavorites(eventId, Date(updatedAfter))

            // Applying both lists in one transaction rolls all of them back if one write throws.
            // updateSyncTime then never runs, so the next sync asks again from the old time.
            db.transaction {
                val localUserId = userId
                // Known entries get their server id; unknown ones are inserted.
                response.create.forEach {
                    // Creations missing a server id, an entity id or a known type are skipped
                    // silently.
                    val serverId = it.id ?: return@forEach
                    val entityId = it.entityId ?: return@forEach
                    val type = FavoriteTypeMapper.toFavoriteType(it.type) ?: return@forEach
                    // Matching on event, user, entity and type links an entry saved offline to its
                    // server id instead of adding a second row.
                    val localId = db.findLocalId(eventId, localUserId, entityId, type).executeAsOneOrNull()
                    if (localId != null) {
                        db.updateServerId(serverId, it.updatedAt, localId)
                    } else {
                        db.insertFavorite(
                            eventId, localUserId,
                            serverId, entityId, type,
                            it.updatedAt
                        )
                    }
                }
                // Deletions match by server id, otherwise by entity and type.
                response.delete.forEach {
                    val serverId = it.id
                    when {
                        serverId != null -> {
                            db.deleteByServerId(serverId)
                        }

                        else -> {
                            val entityId = it.entityId ?: return@forEach
                            val type = FavoriteTypeMapper.toFavoriteType(it.type) ?: return@forEach
                            db.deleteByEntity(eventId, entityId, type)
                        }
                    }
                }
            }
            updateSyncTime(eventId, response.create)
        }
    }

    private companion object {
        const val FAVORITES_SYNC_TAG = "Favorites"
        /**
         * Preference key holding each event's last sync time in milliseconds.
         */
        const val SYNC_TIME = "favorites.sync_time"
    }

}
