/*
 * Keeps per-event user, search and shared credentials in EventPreferences, doing all reads and
 * writes on the IO dispatcher. A stored pair counts as present only when both its token and
 * profile id are non-empty. Current credentials are also mirrored in one in-memory state flow per
 * event. That flow is created lazily under a mutex from the stored values, so collectors of
 * currentCredentials see each later set or clear. Search and shared credentials go only through
 * preferences.
 */
package com.syrefen.auth.data

import android.util.LongSparseArray
import com.syrefen.events.EventPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class DefaultAuthTokensRepository(private val events: EventPreferences) : AuthDataRepository {
    override val preferences get() = events
    val eventPreferences get() = events
    private val cache = LongSparseArray<MutableStateFlow<Credentials>>()
    private val mutex = Mutex()

    override suspend fun getCurrentCredentials(eventId: Long): Credentials? =
        withContext(Dispatchers.IO) {
            // Returns credentials only when both the stored token and the profile id are
            // non-empty. The profile id text is converted with toLong.
            events.token(eventId)
                .takeIf(String::isNotEmpty)
                ?.let { token ->
                    events.profileId(eventId)
                        .takeIf(String::isNotEmpty)
                        ?.let { profileId ->
                            Credentials(profileId.toLong(), token)
                        }
                }
        }

    // One cached state flow per event; a profile id of -1 marks missing credentials.
    private suspend fun getCredentialsChannel(eventId: Long): MutableStateFlow<Credentials> =
        mutex.withLock {
            // Holding the mutex makes the lookup and insert one step, so concurrent first callers
            // share one flow. Once cached, the flow's value changes only through the setters
            // below, never by rereading preferences.
            cache.get(eventId)
                ?: MutableStateFlow(getCurrentCredentials(eventId) ?: Credentials(-1L, ""))
                    .also { cache.put(eventId, it) }
        }

    override suspend fun hasCurrentCredentials(eventId: Long): Boolean =
        getCurrentCredentials(eventId) != null

    /**
     * An id of -1 gets one placeholder emission and no cache entry. Otherwise the cached flow is
     * fetched when collection starts and its values are forwarded; a state flow never completes,
     * so collection lasts until cancelled.
     */
    override fun currentCredentials(eventId: Long): Flow<Credentials> =
        if (eventId == -1L) {
            flowOf(Credentials(-1L, ""))
        } else {
            flow { emit(getCredentialsChannel(eventId)) }
                .flatMapLatest { it }
        }

    override suspend fun setCurrentCredentials(eventId: Long, credentials: Credentials) {
        withContext(Dispatchers.IO) {
            events.setToken(eventId, credentials.token)
            events.setProfileId(eventId, credentials.profileId)
            // Preferences are written before the flow value, so a collector that reacts by calling
            // getCurrentCredentials reads the new pair.
            getCredentialsChannel(eventId).value = credentials
        }
    }

    override suspend fun clearCurrentCredentials(eventId: Long) {
        withContext(Dispatchers.IO) {
            // The event's own API token takes the user's place again.
            events.setToken(eventId, events.eventToken(eventId))
            events.clearProfileId(eventId)
            getCredentialsChannel(eventId).value = Credentials(-1L, "")
        }
    }

    override suspend fun getSearchCredentials(eventId: Long): SearchCredentials? =
        withContext(Dispatchers.IO) {
            events.searchToken(eventId)
                .takeIf(String::isNotEmpty)
                ?.let { token ->
                    events.searchProfileId(eventId)
                        .takeIf(String::isNotEmpty)
                        ?.let { profileId ->
                            SearchCredentials(token, profileId)
                        }
                }
        }

    /**
     * Search credentials go only to preferences; no cached flow reflects them.
     */
    override suspend fun setSearchCredentials(eventId: Long, credentials: SearchCredentials) {
        withContext(Dispatchers.IO) {
            events.setSearchToken(eventId, credentials.token)
            events.setSearchProfileId(eventId, credentials.profileId)
        }
    }

    override suspend fun clearSearchCredentials(eventId: Long) {
        withContext(Dispatchers.IO) {
            events.clearSearchToken(eventId)
            events.clearSearchProfileId(eventId)
        }
    }

    override suspend fun getCredentials(currentEventId: Long, eventId: Long): Credentials? =
        withContext(Dispatchers.IO) {
            // For example, getCredentials(5, 7) reads the shared pair stored for event 7, while
            // getCredentials(5, 5) returns what getCurrentCredentials(5) returns.
            if (currentEventId != eventId) {
                events.sharedToken(eventId)
                    .takeIf(String::isNotEmpty)
                    ?.let { token ->
                        events.sharedProfileId(eventId)
                            .takeIf(String::isNotEmpty)
                            ?.let { profileId ->
                                Credentials(profileId.toLong(), token)
                            }
                    }
            } else {
                getCurrentCredentials(currentEventId)
            }
        }
}
