/*
 * Builds a SQLDelight transaction body that rebuilds one table for an event from a loaded
 * schedule, with kind choosing the table: 0 advertisements, 1 advertisement locations, 2
 * advertisement groups, 3 session streams, 4 session locations, 5 session speakers, and any other
 * value session groups. Both queries and scheduleSource are cast inside invoke to the types the
 * chosen branch needs, so a mismatch surfaces as ClassCastException only when the transaction
 * runs. Advertisements are pruned per event and content locale and then upserted. Every other
 * branch clears the event's rows and inserts them again from the schedule.
 */
package com.syrefen.service.update.writer

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.TransactionWithoutReturn
import com.syrefen.api.content.entities.Schedule
import com.syrefen.db.Advertisement
import com.syrefen.db.AdvertisementBackgroundStyle
import com.syrefen.db.AdvertisementGroup
import com.syrefen.db.AdvertisementGroupQueries
import com.syrefen.db.AdvertisementLocation
import com.syrefen.db.AdvertisementLocationQueries
import com.syrefen.db.AdvertisementOnTapAction
import com.syrefen.db.AdvertisementQueries
import com.syrefen.db.SessionGroup
import com.syrefen.db.SessionGroupQueries
import com.syrefen.db.SessionLocation
import com.syrefen.db.SessionLocationQueries
import com.syrefen.db.SessionSpeaker
import com.syrefen.db.SessionSpeakerQueries
import com.syrefen.db.SessionStream
import com.syrefen.db.SessionStreamQueries
import com.syrefen.db.chunkedForSqlArguments
import com.syrefen.service.update.EventDataRequest
import com.syrefen.service.update.reader.AdvertisementDataUpdate as LoadedSchedule
import com.syrefen.service.update.reader.ScheduleReadResult

/**
 * Writes one part of a schedule update to the database.
 *
 * @param queries The queries of the table selected by [kind].
 * @param event An event data.
 * @param scheduleSource A schedule data.
 * @param kind Selects the table to write.
 */
class ScheduleTransaction(

        private val queries: Transacter,
        private val event: EventDataRequest,
        private val scheduleSource: ScheduleReadResult,
        private val kind: Int) : (TransactionWithoutReturn) -> Unit {

    /**
     * Takes scheduleSource before event, the reverse of the primary constructor, and always
     * selects kind 0, the advertisement table.
     */
    constructor(queries: Transacter, scheduleSource: ScheduleReadResult, event: EventDataRequest) :
            this(queries, event, scheduleSource, 0)

    override fun invoke(transaction: TransactionWithoutReturn) {

        val eventId = event.eventId
        // Only the advertisement branch uses contentLocale; the other tables are deleted and
        // filled by event id alone.
        val contentLocale = event.contentLocale

        when (kind) {
            // Unlike the other branches, this one does not clear the table first: it deletes only
            // the stored advertisements missing from the new list, then upserts the rest.
            0 -> with(queries as AdvertisementQueries) {

                (scheduleSource as LoadedSchedule)
                        .schedule
                        .advertisements
                        .mapNotNull { advertisement ->
                            val startDate = advertisement.startDate
                            // An advertisement is kept only if it has a start date, an end date
                            // and a title; a null title leaves the mapNotNull lambda early with
                            // null.
                            val endDate = advertisement.endDate

                            // For example, an advertisement with both dates but no title is
                            // skipped, its id is absent from serverIds, and so any row already
                            // stored under that id is removed by the delete below.
                            if (startDate != null && endDate != null) {
                                Advertisement(
                                        advertisement.id,
                                        eventId,
                                        contentLocale,
                                        advertisement.title ?: return@mapNotNull null,
                                        startDate,
                                        endDate,
                                        advertisement.image,
                                        advertisement.thumbnail,
                                        advertisement.showTitle,
                                        advertisement.titleColor,
                                        when (advertisement.actionOnTap) {
                                            // This when has no else branch, so it compiles only
                                            // while these two cases cover every Action value; a
                                            // new action must be mapped here.
                                            Schedule.Advertisement.Action.DoNothing -> {
                                                AdvertisementOnTapAction.DO_NOTHING
                                            }

                                            Schedule.Advertisement.Action.OpenUrl -> {
                                                AdvertisementOnTapAction.OPEN_URL
                                            }
                                        },
                                        advertisement.logo,
                                        advertisement.site,
                                        when (advertisement.backgroundStyle) {
                                            // As with the tap action, a new background style fails
                                            // to compile until it is given a mapping here.
                                            Schedule.Advertisement.BackgroundStyle.Gradient -> {
                                                AdvertisementBackgroundStyle.GRADIENT
                                            }

                                            Schedule.Advertisement.BackgroundStyle.Image -> {
                                                AdvertisementBackgroundStyle.IMAGE
                                            }
                                        },
                                        advertisement.startColor,
                                        advertisement.endColor
                                )
                            } else {
                                null
                            }
                        }
                        .let { updates ->
                            val serverIds = updates.map(Advertisement::serverId)

                            // With no valid advertisements, all of them are deleted for this event
                            // and locale, and nothing is inserted afterwards.
                            if (serverIds.isEmpty()) {
                                deleteAll(eventId, contentLocale)
                            } else {
                                /**
                                 * The ids to keep are passed in chunks, one delete statement per chunk.
                                 */
                                chunkedForSqlArguments(serverIds)
                                        .forEach { advertisementsToKeep ->
                                            deleteAllExcept(eventId, contentLocale, advertisementsToKeep)
                                        }
                            }

                            // Returns the same filtered list so that exactly the kept
                            // advertisements are upserted after the deletes.
                            updates
                        }
                        .forEach { advertisement ->
                            insertOrReplace(advertisement)
                        }
            }

            // This branch reads the unfiltered advertisement list, so advertisements dropped in
            // branch 0 for missing dates or title still get location rows.
            1 -> with(queries as AdvertisementLocationQueries) {

                // The delete takes only the event id, so rows are removed for every content locale
                // of the event, not just the current one.
                deleteAll(eventId)

                (scheduleSource as LoadedSchedule)
                        .schedule
                        .advertisements
                        .forEach { advertisement ->
                            advertisement.locations.forEachIndexed { index, locationId ->
                                insertOrReplace(
                                        AdvertisementLocation(
                                                eventId,
                                                advertisement.id,
                                                locationId,
                                                index.toLong()
                                        )
                                )
                            }
                        }
            }

            // Like branch 1, this one reads every advertisement, including ones that branch 0 left
            // out.
            2 -> with(queries as AdvertisementGroupQueries) {

                deleteAll(eventId)

                (scheduleSource as LoadedSchedule)
                        .schedule
                        .advertisements
                        .forEach { advertisement ->
                            // An advertisement without groups is stored with group 0.
                            if (advertisement.groups.isEmpty()) {
                                insertOrReplace(
                                        AdvertisementGroup(eventId, advertisement.id, 0L)
                                )
                            } else {
                                // Each group id gives one row for the advertisement, so an
                                // advertisement in groups [2, 5] is stored twice.
                                advertisement
                                        .groups
                                        .forEach { groupId ->
                                            insertOrReplace(
                                                    AdvertisementGroup(eventId, advertisement.id, groupId)
                                            )
                                        }
                            }
                        }
            }

            // A session gets a stream row only if it has a stream object; sessions without one are
            // left out by mapNotNull.
            3 -> with(queries as SessionStreamQueries) {

                deleteAll(eventId)

                (scheduleSource as LoadedSchedule)
                        .schedule
                        .sessions
                        .mapNotNull { session ->
                            session.stream?.let {
                                // The stream's own id comes first, with the session id stored
                                // alongside it as a separate column.
                                SessionStream(
                                        it.id,
                                        eventId,
                                        session.id,
                                        it.button,
                                        it.url,
                                        it.external
                                )
                            }
                        }
                        .forEach { insertOrReplace(it) }
            }

            // Positions come from the list index, as for advertisement locations, so the stored
            // order matches the schedule.
            4 -> with(queries as SessionLocationQueries) {

                deleteAll(eventId)

                (scheduleSource as LoadedSchedule)
                        .schedule
                        .sessions
                        .forEach { session ->
                            session.locations.forEachIndexed { index, locationId ->
                                insertOrReplace(
                                        SessionLocation(
                                                eventId,
                                                session.id,
                                                locationId,
                                                index.toLong()
                                        )
                                )
                            }
                        }
            }

            // All speaker rows of the event are deleted first, so sessions that fail the filter
            // below end up with no speaker rows at all.
            5 -> with(queries as SessionSpeakerQueries) {

                deleteAll(eventId)

                (scheduleSource as LoadedSchedule)
                        .schedule
                        .sessions
                        .filter {
                            // Only sessions of type Report keep their speakers; the speaker lists
                            // of other session types are ignored.
                            Schedule.Session.Type.Report == it.type
                        }
                        .forEach { session ->
                            session.speakers.forEachIndexed { index, speakerId ->
                                insertOrReplace(
                                        SessionSpeaker(
                                                eventId,
                                                session.id,
                                                speakerId,
                                                index.toLong()
                                        )
                                )
                            }
                        }
            }

            else -> with(queries as SessionGroupQueries) {

                // Any kind outside 0 to 5 lands here, so an unexpected kind rewrites session
                // groups rather than failing.
                deleteAll(eventId)

                (scheduleSource as LoadedSchedule)
                        .schedule
                        .sessions
                        .forEach { session ->
                            // A session without groups is stored with group 0.
                            if (session.groups.isEmpty()) {
                                insertOrReplace(
                                        SessionGroup(eventId, session.id, 0L)
                                )
                            } else {
                                // Like advertisement groups, a session with several group ids gets
                                // one row per id, all with the same session id.
                                session
                                        .groups
                                        .forEach { groupId ->
                                            insertOrReplace(
                                                    SessionGroup(eventId, session.id, groupId)
                                            )
                                        }
                            }
                        }
            }
        }
    }
}
