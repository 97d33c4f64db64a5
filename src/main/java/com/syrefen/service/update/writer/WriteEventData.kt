package com.syrefen.service.update.writer

import com.syrefen.service.update.reader.AdvertisementDataUpdate
import com.syrefen.service.update.reader.EventData
import com.syrefen.service.update.reader.FeedReadResult
import com.syrefen.service.update.reader.MediaReadResult
import com.syrefen.service.update.reader.MeetingsReadResult
import com.syrefen.service.update.reader.OutdoorMapReadResult
import com.syrefen.service.update.reader.ParsedUpdate
import com.syrefen.service.update.reader.SpeakerDataUpdate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import logging.Logger

/**
 * The work of EventDataWriter.write: the speakers, schedule and profile read anew are stored; a forced
 * request (content newer than the one written) saves the event's settings and strings in its
 * content locale and then that content's version; the content locale of the event is kept in any
 * case.
 */
suspend fun writeEventData(writer: EventDataWriter, data: EventData) = withContext(Dispatchers.IO) {
    val request = data.request
    // Speakers read anew replace those of the event's content locale in one transaction; their
    // version is saved after it, so the next update reads them again only for newer content.
    data.results.filterIsInstance<SpeakerDataUpdate>().firstOrNull()?.let { speakers ->
        val queries = writer.database.locationQueries
        queries.transaction { runBlocking { ReplaceSpeakersOperation(queries, request, speakers).run() } }
        val key = "speakers.${request.eventId}.${request.contentLocale}.version"
        writer.eventsRepository.saveVersion(request.eventId, request.version.time, key)
    }
    // A schedule read anew replaces the sessions, locations, session attachments, tags, session
    // tags and advertisements of the event's content locale.
    data.results.filterIsInstance<AdvertisementDataUpdate>().firstOrNull()?.let { schedule ->
        BuildSessionsOperation(schedule, writer.database.sessionQueries, request).run()
        LocationsWriteTask(schedule, writer.database.locationQueries, request).run()
        SessionAttachmentsWriteTask(schedule, writer.database.eventQueries, request).run()
        ScheduleTagsWriter(schedule, request, writer.database.mapQueries).run()
        with(writer.database) {
            EventInfoWriteTask(sessionTagQueries, request, schedule, tagSelectedQueries).run()
            // Then its advertisements with their locations and groups, and the streams, locations,
            // speakers and groups of its sessions.
            SpeakersWriteTask(advertisementQueries, schedule, request).run()
            AttendeesWriteTask(advertisementLocationQueries, request, schedule).run()
            MeetingsWriteTask(advertisementGroupQueries, request, schedule).run()
            ProfileWriteTask(sessionStreamsQueries, request, schedule).run()
            FeedWriteTask(sessionLocationQueries, request, schedule).run()
            MediaWriteTask(sessionSpeakerQueries, request, schedule).run()
            UpdateStarter(sessionGroupQueries, request, schedule).run()
        }
    }
    // The signed-in user's profile read anew is stored with its notification settings.
    data.results.filterIsInstance<ParsedUpdate>().firstOrNull()?.let { profile ->
        WriteProfileOperation(writer.authRepository, request, writer.profileRepository, profile, writer.profileStore).run()
    }
    // The maps and the attendees' profile model read anew replace those of the content locale.
    data.results.forEach { result ->
        when (result) {
            is OutdoorMapReadResult -> ContentWriteOperation(writer.mapsProvider, request, result, 1).run()
            is MeetingsReadResult -> ContentWriteOperation(writer.mapsProvider, request, result, 2).run()
            is MediaReadResult -> ContentWriteOperation(writer.mapsProvider, request, result, 3).run()
            is FeedReadResult -> ContentWriteOperation(writer.profileStore, request, result, 4).run()
        }
    }
    if (request.force) {
        Logger.log("EventDataWriter", "Saving EventSettings")
        writer.eventsSource.api.saveSettings(request.eventId, request.contentLocale, request.settings)
        writer.eventsSource.api.saveStrings(request.eventId, request.contentLocale, data.strings)
        // The version is saved last: if a save above fails, the next update writes them again.
        ContentLocaleWriter(writer.updaterDatabase, request, 1).run()
    } else {
        Logger.log("EventDataWriter", "Skip saving EventSettings. They are up to date")
    }
    writer.eventsRepository.setContentLocale(request.eventId, request.contentLocale)
    ContentLocaleWriter(writer.database.configQueries, request, 0).run()
}
