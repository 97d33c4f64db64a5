package com.syrefen.service.update.reader

import com.syrefen.service.update.EventDataRequest
import com.syrefen.service.update.EventUpdateRequest
import java.util.Date
import retrofit2.HttpException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The work of EventDataReader.read: the event's storage (content URL and locale) from the mobile
 * API, then its version, settings, strings and, when newer, schedule from the content storage,
 * the event's speakers when those written are older, and the signed-in user's profile. The request is forced when the version is newer than the one
 * last written for that locale.
 */
suspend fun readEventData(reader: EventDataReader, request: EventUpdateRequest): EventData =
    withContext(Dispatchers.IO) {
        val storage = reader.api.service.getEventStorageSettings(request.eventId.toString())
        // A content without a version counts as the oldest one.
        val version = reader.contentApi.getEventInfo(storage.url, storage.locale).version ?: Date(0L)
        val force = !reader.updateSettings.isUpToDate(request.eventId, storage.locale, version)
        val settings = reader.contentApi.getEventSettings(storage.url, storage.locale)
        val strings = reader.contentApi.getEventStrings(storage.url, storage.locale)
        // The speakers are read again when those written for this content locale are older than
        // the content (the writer keeps their version under this key).
        val speakersKey = "speakers.${request.eventId}.${storage.locale}.version"
        val results = if (reader.eventsRepository.getLong(request.eventId, 0L, speakersKey) < version.time) {
            val token = reader.eventsSource.getToken(request.eventId)
            listOf(SpeakerDataUpdate(reader.api.service.getSpeakers(request.eventId.toString(), token).items))
        } else emptyList()
        // The profile of the user signed in to the event and its notification settings are read
        // anew with each update.
        val profile = reader.authRepository.getCurrentCredentials(request.eventId)?.let { credentials ->
            val auth = "Bearer ${credentials.token}"
            val token = reader.eventsSource.getToken(request.eventId)
            listOf(ParsedUpdate(reader.api.service.getProfileWithAuth(token, auth), reader.api.service.getNotificationSettingsWithAuth(auth)))
        } ?: emptyList()
        // The schedule is read with content that is newer than the one written.
        val schedule = if (force) listOf(AdvertisementDataUpdate(reader.contentApi.getSchedule(storage.url, storage.locale))) else emptyList()
        // So are its maps (the outdoor map, the floor plans with their pins, the named locations on
        // them) and the attendees' profile model; a file the content lacks is skipped.
        val content = if (force) with(reader.contentApi) {
            listOfNotNull(
                unlessMissing { OutdoorMapReadResult(getGlobalMap(storage.url, storage.locale)) },
                unlessMissing { FloorPlansUpdate(getIndoorMapCollection(storage.url, storage.locale).maps) },
                unlessMissing { IndoorMapsUpdate(getIndoorMap(storage.url, storage.locale).maps) },
                unlessMissing { ProfileModelUpdate(getProfileModel(storage.url, storage.locale)) },
            )
        } else emptyList()
        EventData(
            EventDataRequest(request.eventId, request.appLocale, storage.url, storage.locale, version, settings, force),
            strings,
            schedule + results + profile + content,
        )
    }

/** The read's result, or null when the content has no such file (the server answers 404). */
private inline fun <T> unlessMissing(read: () -> T): T? = try {
    read()
} catch (e: HttpException) {
    if (e.code() == 404) null else throw e
}
