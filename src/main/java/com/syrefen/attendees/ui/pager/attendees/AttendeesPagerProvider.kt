/*
 * Exposes the all-attendees pager as a Flow that follows the event stream for eventId. Each
 * emission of the event builds a new pager flow and switches to it. conflate then lets a slow
 * collector see only the newest value.
 */
package com.syrefen.attendees.ui.pager.attendees

import com.syrefen.api.ApiProvider
import com.syrefen.db.BookmarksDatabase
import com.syrefen.events.EventsRepository
import com.syrefen.events.TokenSource
import com.syrefen.meetings.domain.MeetingsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

internal class AttendeesPagerProvider(
	private val eventSource: EventsRepository,
	private val eventId: Long,
	private val event: TokenSource,
	private val api: ApiProvider,
	private val db: BookmarksDatabase,
	private val meetings: MeetingsRepository,
	private val query: String,
) : () -> Flow<*> {

	// Rebuilds the attendees pager whenever the event is emitted again.
	override fun invoke(): Flow<*> =
		eventSource.eventFlow(eventId).flatMapLatest {
			// flowOf wraps the factory's flow so the second flatMapLatest can flatten it, and a
			// new event emission cancels the previous pager flow. The emitted event value itself
			// is ignored; the factory reads only the constructor fields.
			flowOf(
				AttendeesPagerFactory.allAttendeesPagerFactory(
					event,
					eventId,
					eventSource,
					api,
					db,
					meetings,
					query
				)
			)
		}.flatMapLatest { it }.conflate()
}
