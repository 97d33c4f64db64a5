package com.syrefen.ui.schedule.search

import com.syrefen.db.FavoriteType
import com.syrefen.db.StatementQuery
import com.syrefen.events.EventsRepository
import com.syrefen.ui.schedule.modal.ModalScheduleViewModel
import database.AppDatabase
import device.DeviceId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The schedule search of an event: its sessions (in the content locale) whose title or
 * description holds the query, in time order, this device's favourites marked.
 */
class ScheduleSearchViewModel(
    val eventId: Long,
) : KoinComponent {

    private val database: AppDatabase by inject()

    private val events: EventsRepository by inject()

    private val deviceId: DeviceId by inject()

    /**
     * A blank query finds nothing. The query is matched as typed: % and _ are no wildcards.
     */
    suspend fun search(query: String): List<ModalScheduleViewModel.Session> = withContext(Dispatchers.IO) {
        val text = query.trim()
        if (text.isEmpty()) return@withContext emptyList()
        val pattern = "%" + text.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%"
        val locale = events.getLocale(eventId)
        StatementQuery(database.driver, 1951003515, arrayOf("session", "favorite"), "Schedule.sq:searchSessions", ModalScheduleViewModel.SESSION_COLUMNS + "\n" + """
            |WHERE session.eventId = ?
            |AND session.locale = ?
            |AND (session.title LIKE ? ESCAPE '\' OR session.description LIKE ? ESCAPE '\')
            |ORDER BY session.startDate ASC, session.title ASC
            """.trimMargin(), 6, {
                bindString(0, deviceId.value)
                bindString(1, database.favoriteAdapter.typeAdapter.encode(FavoriteType.SESSION))
                bindLong(2, eventId)
                bindString(3, locale)
                bindString(4, pattern)
                bindString(5, pattern)
            }, ModalScheduleViewModel::session).executeAsList()
    }
}
