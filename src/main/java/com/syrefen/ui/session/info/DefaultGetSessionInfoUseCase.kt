package com.syrefen.ui.session.info

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.cash.sqldelight.coroutines.mapToOneOrNull
import app.cash.sqldelight.db.SqlCursor
import com.syrefen.db.MessageRecord
import com.syrefen.db.SessionDetailsLocation
import com.syrefen.db.SessionDetailsQuery
import com.syrefen.db.SessionRowMapper
import com.syrefen.db.Speaker2
import com.syrefen.db.StatementBinder2
import com.syrefen.db.StatementQuery
import com.syrefen.db.Tag2
import com.syrefen.db.TagVisibility
import com.syrefen.db.TitledItem
import com.syrefen.events.EventsRepository
import database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * What a session's Info tab shows: its times and description, its speakers, its tags (those shown
 * in the schedule) and its locations, in the event's content locale. Each part follows the database.
 */
class DefaultGetSessionInfoUseCase(
    private val database: AppDatabase,
    val events: EventsRepository,
) {

    data class SessionInfo(
        val details: MessageRecord,
        val tags: List<Tag2>,
        val locations: List<SessionDetailsLocation>,
        val attachments: List<TitledItem>,
        val speakers: List<Speaker2>,
    )

    fun observeSessionInfo(eventId: Long, sessionId: Long): Flow<SessionInfo> = flow {
        val locale = events.getLocale(eventId)
        val driver = database.driver
        val details = SessionDetailsQuery(database, sessionId, eventId, locale,
            StatementBinder2(3, SessionRowMapper(0), database), 0.toByte())
        val attachments = SessionDetailsQuery(database, sessionId, eventId, locale, { cursor: Any? ->
            with(cursor as SqlCursor) {
                TitledItem(getLong(0)!!, getString(1)!!, getString(2), getString(3), getLong(4), getBoolean(5)!!)
            }
        })
        val tags = StatementQuery(driver, -1041706435, arrayOf("tag", "sessionTag"), "SessionDetails.sq:sessionDetailsTag", """
            |SELECT
            |  tag.serverId,
            |  tag.name,
            |  tag.color
            |FROM tag
            |JOIN sessionTag
            |  ON sessionTag.sessionId = ?
            |  AND sessionTag.eventId = tag.eventId
            |  AND sessionTag.tagId = tag.serverId
            |WHERE tag.eventId = ?
            |AND tag.locale = ?
            |AND tag.visibility = ?
            |ORDER BY sessionTag.tagOrder ASC
            """.trimMargin(), 4, {
                bindLong(0, sessionId)
                bindLong(1, eventId)
                bindString(2, locale)
                bindString(3, TagVisibility.VISIBLE_IN_SCHEDULE.name)
            }) { Tag2(it.getLong(0)!!, it.getString(1)!!, it.getLong(2)!!.toInt()) }
        val locations = StatementQuery(driver, 1381203284, arrayOf("location", "sessionLocation"), "SessionDetails.sq:sessionDetailsLocation", """
            |SELECT
            |  location.serverId,
            |  location.name,
            |  location.mapId,
            |  location.pinId,
            |  location.pinType
            |FROM location
            |JOIN sessionLocation
            |  ON sessionLocation.sessionId = ?
            |  AND sessionLocation.eventId = location.eventId
            |  AND sessionLocation.locationId = location.serverId
            |WHERE location.eventId = ?
            |AND location.locale = ?
            |ORDER BY sessionLocation.locationOrder ASC
            """.trimMargin(), 3, {
                bindLong(0, sessionId)
                bindLong(1, eventId)
                bindString(2, locale)
            }) { SessionDetailsLocation(it.getLong(0)!!, it.getString(1)!!, it.getLong(2), it.getLong(3), it.getLong(4)?.toInt()) }
        val speakers = StatementQuery(driver, 1381203285, arrayOf("speaker", "sessionSpeaker"), "SessionDetails.sq:sessionDetailsSpeaker", """
            |SELECT
            |  speaker.id,
            |  speaker.firstName,
            |  speaker.lastName,
            |  speaker.company,
            |  speaker.position,
            |  speaker.thumbnail,
            |  speaker.authorized
            |FROM speaker
            |JOIN sessionSpeaker
            |  ON sessionSpeaker.sessionId = ?
            |  AND sessionSpeaker.eventId = speaker.eventId
            |  AND sessionSpeaker.attendeeId = speaker.id
            |WHERE speaker.eventId = ?
            |AND speaker.locale = ?
            |ORDER BY sessionSpeaker.attendeeOrder ASC
            """.trimMargin(), 3, {
                bindLong(0, sessionId)
                bindLong(1, eventId)
                bindString(2, locale)
            }) { Speaker2(it.getLong(0)!!, it.getString(1), it.getString(2), it.getString(3), it.getString(4), it.getString(5), it.getBoolean(6)!!) }
        emitAll(combine(
            details.asFlow().mapToOneOrNull(Dispatchers.IO).filterNotNull().map { it as MessageRecord },
            tags.asFlow().mapToList(Dispatchers.IO),
            locations.asFlow().mapToList(Dispatchers.IO),
            attachments.asFlow().mapToList(Dispatchers.IO),
            speakers.asFlow().mapToList(Dispatchers.IO),
        ) { session, sessionTags, sessionLocations, sessionAttachments, sessionSpeakers ->
            SessionInfo(session, sessionTags, sessionLocations, sessionAttachments.map { it as TitledItem }, sessionSpeakers)
        })
    }
}
