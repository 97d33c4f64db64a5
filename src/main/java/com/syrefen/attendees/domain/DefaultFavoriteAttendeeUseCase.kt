/*
 * Marks or unmarks an attendee as a favorite and records the change. setFavorite runs three steps
 * in order: it updates FavoritesRepository, writes a copy of the attendee into the local attendee
 * table, and then sends one analytics event to each tracker. Nothing is caught, so a failure in an
 * earlier step skips the later ones.
 */
package com.syrefen.attendees.domain

import androidx.core.os.bundleOf
import analytics.AnalyticsDispatcher
import com.syrefen.attendees.data.AttendeeItem
import com.syrefen.db.AttendeeEntity
import com.syrefen.db.AttendeeItemQueries
import com.syrefen.db.FavoriteType
import com.syrefen.favorites.FavoritesRepository

internal class DefaultFavoriteAttendeeUseCase(
    private val favoritesRepository: FavoritesRepository,
    private val attendeeQueries: AttendeeItemQueries,
    private val analyticsDispatcher: AnalyticsDispatcher
) {

    suspend fun setFavorite(attendee: AttendeeItem, favorite: Boolean) {
        favoritesRepository.setFavorite(attendee.eventId, FavoriteType.ATTENDEE, attendee.id, favorite)

        // Only the listed fields are copied, and the attendee is stored whether it is being
        // favorited or unfavorited.
        val item = AttendeeEntity(
            id = attendee.id,
            eventId = attendee.eventId,
            locale = attendee.locale,
            firstName = attendee.firstName,
            lastName = attendee.lastName,
            company = attendee.company,
            position = attendee.position,
            thumbnail = attendee.thumbnail,
            authorized = attendee.authorized
        )

        attendeeQueries.insertAttendeeItem(item)

        // The event name depends on the new state, and every tracker receives the same bundle
        // holding the attendee id.
        if (favorite) {
            for (tracker in analyticsDispatcher.trackers) {
                tracker.track(bundleOf("attendee_id" to attendee.id), "person_added_to_favorites")
            }
        } else {
            for (tracker in analyticsDispatcher.trackers) {
                tracker.track(bundleOf("attendee_id" to attendee.id), "person_removed_from_favorites")
            }
        }
    }
}
