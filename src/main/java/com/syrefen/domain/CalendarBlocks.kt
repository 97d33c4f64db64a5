/*
 * Hands one stored session to the device calendar. calendarEntry reads the session's title, UTC
 * times, description and joined location names. addToCalendarBlock turns them into an
 * ACTION_INSERT intent and starts it on the main thread. suggestAddingToCalendarBlock first asks
 * in a dialog. It records the answer in a per-event preference, and when the user agrees it calls
 * addToCalendarBlock on the IO dispatcher.
 */
package com.syrefen.domain

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.provider.CalendarContract
import androidx.core.text.HtmlCompat
import com.syrefen.R
import com.syrefen.data.DataStore
import com.syrefen.db.ScheduleDatabaseQueries
import com.syrefen.db.StatementQuery
import com.syrefen.events.EventsRepository
import com.syrefen.richtext.RichTextBlock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** A session as the device calendar gets it: UTC times, plain-text description, location names. */
private class CalendarEntry(
    val title: String,
    val startUtc: Long,
    val endUtc: Long,
    val description: String?,
    val locations: String?,
)

private suspend fun calendarEntry(
    events: EventsRepository,
    eventId: Long,
    session: ScheduleDatabaseQueries,
    sessionId: Long,
): CalendarEntry? {
    /**
     * The locale picks which language's session row is read, and the location join matches the
     * session's locale as well.
     */
    val locale = events.getLocale(eventId)
    /**
     * group_concat joins the names with ", ", so "Hall A" and "Room 2" become "Hall A, Room 2".
     * With no sessionLocation rows, the subquery yields null.
     */
    return StatementQuery(session.driver, -2062395873, arrayOf("session", "sessionLocation", "location"),
        "Session.sq:calendarEntry", """
        |SELECT
        |  session.title,
        |  session.startDateUtc,
        |  session.endDateUtc,
        |  session.description,
        |  (
        |    SELECT group_concat(location.name, ', ')
        |    FROM sessionLocation
        |    JOIN location
        |      ON location.serverId = sessionLocation.locationId
        |      AND location.eventId = sessionLocation.eventId
        |      AND location.locale = session.locale
        |    WHERE sessionLocation.sessionId = session.serverId
        |    AND sessionLocation.eventId = session.eventId
        |  )
        |FROM session
        |WHERE session.serverId = ?
        |AND session.eventId = ?
        |AND session.locale = ?
        """.trimMargin(), 3, {
            // Binds in the order of the WHERE placeholders: serverId, eventId, then locale.
            bindLong(0, sessionId)
            bindLong(1, eventId)
            bindString(2, locale)
        }) { cursor ->
        CalendarEntry(
            cursor.getString(0)!!,
            cursor.getLong(1)!!,
            cursor.getLong(2)!!,
            cursor.getString(3),
            cursor.getString(4),
        )
    }.executeAsOneOrNull()
}

/**
 * Opens the device calendar's new-event screen filled with the session; nothing happens for a
 * session that is not stored.
 */
internal suspend fun Context.addToCalendarBlock(
    events: EventsRepository,
    eventId: Long,
    session: ScheduleDatabaseQueries,
    data: DataStore,
    sessionId: Long,
) {
    // executeAsOneOrNull gives null when no row matches, and the function then returns without
    // opening anything.
    val entry = calendarEntry(events, eventId, session, sessionId) ?: return
    // Begin and end are epoch milliseconds in UTC, as the calendar extras take them. The HTML
    // description is converted to plain text and trimmed.
    val intent = Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
        .putExtra(CalendarContract.Events.TITLE, entry.title)
        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, entry.startUtc)
        .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, entry.endUtc)
        .putExtra(
            CalendarContract.Events.DESCRIPTION,
            entry.description?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT).toString().trim() },
        )
        .putExtra(CalendarContract.Events.EVENT_LOCATION, entry.locations)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    // startActivity must run on the main thread. FLAG_ACTIVITY_NEW_TASK lets the start work from a
    // Context that is not an Activity.
    withContext(Dispatchers.Main) { startActivity(intent) }
}

/**
 * After a session is made a favourite, offers once per event to add it to the device calendar;
 * either answer stops the offers for that event.
 */
internal suspend fun Context.suggestAddingToCalendarBlock(
    events: EventsRepository,
    eventId: Long,
    session: ScheduleDatabaseQueries,
    data: DataStore,
    richText: RichTextBlock,
    sessionId: Long,
) {
    // Once either button has stored true for this event, no dialog appears again. Dismissing the
    // dialog without a button stores nothing, so it is offered again next time.
    if (data.preferences.getBoolean(eventId, CALENDAR_SUGGESTIONS)) return
    val context = this
    withContext(Dispatchers.Main) {
        AlertDialog.Builder(context)
            .setMessage(R.string.schedule_calendar_suggestion)
            .setPositiveButton(R.string.schedule_calendar_add) { _, _ ->
                data.preferences.putBoolean(eventId, CALENDAR_SUGGESTIONS, true)
                // The button listener runs on the main thread, so the suspend query is launched in
                // a new IO scope.
                CoroutineScope(Dispatchers.IO).launch {
                    context.addToCalendarBlock(events, eventId, session, data, sessionId)
                }
            }
            .setNegativeButton(R.string.schedule_calendar_not_now) { _, _ ->
                data.preferences.putBoolean(eventId, CALENDAR_SUGGESTIONS, true)
            }
            .show()
    }
}

/**
 * A per-event preference key that both dialog buttons set to true.
 */
private const val CALENDAR_SUGGESTIONS = "schedule.calendarSuggestions"
