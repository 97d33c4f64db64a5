/*
 * Builds a favorite-attendees paging source over the bookmarks database for one event, device and
 * locale. Each call creates a new source whose row mapper takes its name order from the event's
 * branding settings.
 */
package com.syrefen.attendees.ui.pager.attendees

import com.syrefen.api.content.entities.EventSettings
import com.syrefen.attendees.data.EventAttendeesSettings
import com.syrefen.db.AttendeesRowMapper
import com.syrefen.db.BookmarksDatabase
import com.syrefen.db.FavoriteAttendeesPagingSource
import com.syrefen.db.FavoriteType

internal class FavoriteAttendeesPagerFactory(
	private val deviceId: String,
	private val settings: EventSettings,
	private val db: BookmarksDatabase,
	private val eventId: Long,
	private val locale: String,
) : (Long, Long) -> FavoriteAttendeesPagingSource {

	override fun invoke(speaker: Long, attendee: Long): FavoriteAttendeesPagingSource {
		val orderer = EventAttendeesSettings.createNameOrder(settings.branding.nameOrder)
		val favoriteType = FavoriteType.SESSION

		// attendee is passed before speaker here, the reverse of invoke's parameter order.
		return FavoriteAttendeesPagingSource(
			db,
			eventId,
			deviceId,
			locale,
			attendee,
			speaker,
			AttendeesRowMapper(orderer, 0)
		)
	}
}
