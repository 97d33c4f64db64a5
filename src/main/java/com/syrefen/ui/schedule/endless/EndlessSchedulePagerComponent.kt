package com.syrefen.ui.schedule.endless

import androidx.core.text.HtmlCompat
import com.syrefen.db.FavoriteType
import com.syrefen.db.SessionStyle
import com.syrefen.db.StatementQuery
import com.syrefen.events.EventsRepository
import database.AppDatabase
import device.DeviceId
import com.syrefen.domain.TagsUseCase
import com.syrefen.ui.schedule.modal.ModalScheduleViewModel
import com.syrefen.ui.schedule.tags.TagsSelectionModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import model.IconItem
import model.ScheduleEventItem
import model.ScheduleFillerItem
import model.ScheduleItem
import model.ScheduleReportItem
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.Date

/**
 * The model of a schedule pager: the event's sessions in its content locale, grouped into days
 * (a page each), this device's favourites marked. Session times are the event's wall-clock times,
 * kept as GMT.
 */
class EndlessSchedulePagerComponent(
    val eventId: Long,
    val componentId: String,
) : KoinComponent {

    private val database: AppDatabase by inject()

    private val events: EventsRepository by inject()

    private val deviceId: DeviceId by inject()

    private val tags: TagsUseCase by inject()

    /** A session of a day, with its end time. */
    data class Session(val item: ScheduleItem, val end: Date)

    /** A day of the schedule (its midnight, GMT) and its sessions in time order. */
    data class Day(val date: Date, val sessions: List<Session>)

    /**
     * With tags selected in the schedule's filter, a session shows when it has one of them, is a
     * filler (fillers carry no tags), or is a favourite while the favourites item is selected.
     */
    private suspend fun filter(locale: String, sessions: List<Session>): List<Session> {
        val selected = tags.observeTags(eventId, locale).first().toSet()
        if (selected.isEmpty()) return sessions
        val tagged = StatementQuery(database.driver, 1951003516, arrayOf("sessionTag"), "Schedule.sq:sessionTagIds",
            "SELECT sessionTag.sessionId, sessionTag.tagId\nFROM sessionTag\nWHERE sessionTag.eventId = ?", 1, {
                bindLong(0, eventId)
            }) { it.getLong(0)!! to it.getLong(1)!! }
            .executeAsList()
            .filter { it.second in selected }
            .mapTo(HashSet()) { it.first }
        val favorites = TagsSelectionModel.FAVORITES_TAG_ID in selected
        return sessions.filter {
            it.item is ScheduleFillerItem || it.item.serverId in tagged ||
                (favorites && (it.item as? IconItem)?.isFavorite == true)
        }
    }

    suspend fun loadDays(): List<Day> = withContext(Dispatchers.IO) {
        val locale = events.getLocale(eventId)
        val sessions = StatementQuery(database.driver, 1951003521, arrayOf("session", "favorite"),
            "Schedule.sq:regularSessions", """
            |SELECT
            |  session.serverId,
            |  session.title,
            |  session.startDate,
            |  session.endDate,
            |  session.style,
            |  session.icon,
            |  session.description,
            |  ${ModalScheduleViewModel.IS_FAVORITE}
            |FROM session
            |WHERE session.eventId = ?
            |AND session.locale = ?
            |ORDER BY session.startDate ASC, session.title ASC
            """.trimMargin(), 4, {
                bindString(0, deviceId.value)
                bindString(1, database.favoriteAdapter.typeAdapter.encode(FavoriteType.SESSION))
                bindLong(2, eventId)
                bindString(3, locale)
            }) { cursor ->
            val id = cursor.getLong(0)!!
            val title = cursor.getString(1)!!
            val start = Date(cursor.getLong(2)!!)
            val icon = cursor.getString(5)
            val isFavorite = cursor.getBoolean(7)!!
            val item = when (SessionStyle.valueOf(cursor.getString(4)!!)) {
                SessionStyle.REPORT ->
                    ScheduleReportItem(id, start, title, HtmlCompat.fromHtml(cursor.getString(6).orEmpty(), HtmlCompat.FROM_HTML_MODE_COMPACT).toString().trim(),
                        "", emptyList(), isFavorite)
                SessionStyle.EVENT -> ScheduleEventItem(id, start, title, "", icon, isFavorite)
                SessionStyle.FILLER -> ScheduleFillerItem(id, start, title, icon)
            }
            Session(item, Date(cursor.getLong(3)!!))
        }.executeAsList().let { filter(locale, it) }
        sessions.groupBy { it.item.date.time - Math.floorMod(it.item.date.time, DAY) }
            .map { (midnight, daySessions) -> Day(Date(midnight), daySessions) }
    }

    private companion object {
        const val DAY = 24 * 60 * 60 * 1000L
    }
}
