/*
 * Opens the event schedule filtered by a location id or tag id taken from the query of a syrefen
 * schedule path. canHandle already demands one of the two parameters. handle parses the id, picks
 * the filter type and then requires a current event before opening the schedule on the main
 * dispatcher.
 */
package com.syrefen.ui.apppath

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.syrefen.app.AppState
import com.syrefen.schedule.ModalScheduleType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class ScheduleUriHandler : AppPathHandler, KoinComponent {

    private val eventSource by inject<AppState>()

    private val scheduleSource by inject<ScheduleSource>()

    override fun canHandle(uri: Uri) =
        uri.scheme == "syrefen" && uri.pathSegments?.firstOrNull() == "schedule" &&
                (uri.getQueryParameter("location") != null || uri.getQueryParameter("tag") != null)

    override suspend fun handle(context: Context, uri: Uri, args: Bundle?) {
        val locationParameter = uri.getQueryParameter("location")
        val tagParameter = uri.getQueryParameter("tag")

        // When both parameters are present, location wins: ?location=3&tag=9 gives filter id 3 of
        // type LOCATION. toLong throws NumberFormatException for a non-numeric value.
        val (id, filterType) = when {
            locationParameter != null -> locationParameter.toLong() to ModalScheduleType.LOCATION
            tagParameter != null -> tagParameter.toLong() to ModalScheduleType.TAG
            else -> throw IllegalArgumentException("Unknown parameters in uri $uri. Supported parameters are: location, tag")
        }
        val filterId = id

        val eventId = eventSource.eventId
        // -1 means that no event is current, and this check comes only after the query has been
        // parsed.
        if (eventId == -1L) {
            throw IllegalStateException("Can't open poll outside of event")
        }

        withContext(Dispatchers.Main) {
            scheduleSource.openSchedule(context, eventId, filterId, filterType)
        }
    }
}
