package com.syrefen.domain

import analytics.AnalyticsDispatcher
import androidx.core.os.bundleOf
import com.syrefen.db.FavoriteType
import com.syrefen.favorites.FavoritesRepository

/**
 * Complex operation to handle `Favorite This Session` action: write the favorite state to
 * favorites database, get session title and notify analytics.
 *
 * @property favorites Database service to get and write favorites data.
 * @property sessionTitle Service to get stored session title.
 * @property analytics Composite tracker to notify analytics trackers.
 */
class FavoriteSessionUseCase(
    private val favorites: FavoritesRepository,
    private val sessionTitle: SessionTitleUseCase,
    private val analytics: AnalyticsDispatcher
) {
    /**
     * Set session favorite state.
     *
     * @param eventId The ID of the event to set session favorite state for.
     * @param sessionId The ID of the session to set favorite state.
     * @param isFavorite If true - mark session as favorite.
     *                   If false - remove session from favorites.
     */
    suspend fun setFavorite(eventId: Long, sessionId: Long, isFavorite: Boolean) {
        // The favorite state is written first, so it is stored even when the title lookup returns
        // null and analytics is skipped.
        favorites.setFavorite(eventId, FavoriteType.SESSION, sessionId, isFavorite)
        // Analytics is only notified when the session title is known
        sessionTitle.getTitle(eventId, sessionId)?.let {
            // Chooses the analytics event from the requested state.
            val eventName = when (isFavorite) {
                    true -> "session_added_to_favorites"
                    false -> "session_removed_from_favorites"
            }

            // Every tracker gets the same payload; one that throws stops the trackers after it.
            analytics.trackers.forEach { tracker ->
                tracker.track(bundleOf(
                    "session_id" to sessionId,
                    "session_name" to it
                ), eventName)
            }
        }
    }
}
