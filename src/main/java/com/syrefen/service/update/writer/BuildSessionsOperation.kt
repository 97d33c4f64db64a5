/*
 * Converts the schedule of an AdvertisementDataUpdate into SessionRow values for the request's
 * event and content locale, skipping incomplete or unknown-type sessions and mapping API settings
 * into an EnumSet, then hands the finished list to ReplaceRowsTransaction.
 */
package com.syrefen.service.update.writer

import com.syrefen.api.content.entities.Schedule.Session
import com.syrefen.db.SessionAdvancedSettings
import com.syrefen.db.SessionQueries
import com.syrefen.db.SessionRow
import com.syrefen.db.SessionStyle
import com.syrefen.db.SuspendAction
import com.syrefen.service.update.EventDataRequest
import com.syrefen.service.update.reader.AdvertisementDataUpdate
import com.syrefen.service.update.reader.ScheduleReadResult
import com.google.android.gms.internal.mlkit_vision_barcode.i7_2
import java.util.EnumSet

class BuildSessionsOperation(
    val sessionsSource: ScheduleReadResult,
    val database: SessionQueries,
    val event: EventDataRequest
): SuspendAction {

    override suspend fun run() {
        // The cast throws ClassCastException for any other ScheduleReadResult, ending run before
        // any row is built.
        val schedule = (sessionsSource as AdvertisementDataUpdate).schedule
        val sessions = arrayListOf<SessionRow>()

        schedule.sessions.forEach { session ->
            val id = session.id
            val eventId = event.eventId
            val title = session.title
            val description = session.description
            val startDate = session.startDate
            val startDateUtc = session.startDateUtc
            val endDate = session.endDate
            val endDateUtc = session.endDateUtc

            // Title and all four dates are required; a session missing any of them is skipped
            // silently, while description, icon, thumbnail and image may be null.
            if (
                    title == null ||
                    startDate == null || startDateUtc == null ||
                    endDate == null || endDateUtc == null) {
                return@forEach
            }

            // A null type throws NullPointerException and aborts the whole run, whereas Unknown
            // only skips this session.
            val type = when (session.type!!) {
                Session.Type.Event -> SessionStyle.EVENT
                Session.Type.Filler -> SessionStyle.FILLER
                Session.Type.Report -> SessionStyle.REPORT
                // Skipping unknown sessions
                Session.Type.Unknown -> return@forEach
            }

            val image = session.image
            val icon = session.icon
            val thumbnail = session.thumbnail
            val settings: EnumSet<SessionAdvancedSettings> = if (session.settings == null) {
                EnumSet.noneOf(SessionAdvancedSettings::class.java)
            } else {
                val allEnabledSettings = mutableListOf<SessionAdvancedSettings>()

                session.settings.forEach { apiSetting ->
                    val matchingSetting = SessionAdvancedSettings.entries.firstOrNull {
                        // Names match ignoring case, and since enabled is tested inside the
                        // predicate, a disabled setting finds no match and is dropped like an
                        // unknown name.
                        apiSetting.name.equals(it.name, ignoreCase = true) && apiSetting.enabled
                    }

                    when (matchingSetting) {
                        // This return leaves only the inner lambda, so the next API setting is
                        // tried and the session itself is still kept.
                        null -> return@forEach
                        else -> allEnabledSettings += matchingSetting
                    }
                }

                // Adding ADVANCED_SETTINGS_ENABLED keeps the list non-empty, as EnumSet.copyOf
                // requires for a plain collection; names the API repeats collapse into one entry.
                EnumSet.copyOf(allEnabledSettings + SessionAdvancedSettings.ADVANCED_SETTINGS_ENABLED)
            }

            sessions += SessionRow(
                    id,
                    eventId,
                    event.contentLocale,
                    title,
                    startDate,
                    startDateUtc,
                    endDate,
                    endDateUtc,
                    icon,
                    thumbnail,
                    image,
                    description,
                    type,
                    settings
            )
        }

        i7_2.a(database) { ReplaceRowsTransaction(database, sessions, event, 1)(it) }
    }
}
