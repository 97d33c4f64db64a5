package com.syrefen.api

import com.syrefen.api.mobile.entities.Event
import com.syrefen.api.mobile.entities.SessionPoll
import com.syrefen.api.mobile.entities.SessionRating
import java.util.Date

/**
 * The API calls that many screens share: files, the installation's events, session polls and
 * ratings.
 */
interface ApiService : FilesApiClient {

    /** The events of the installation [installId] (see [EventsApi.getInstallEvents]). */
    suspend fun getInstallEvents(installId: String): List<Event>

    /** The session polls of the event updated at or after [updatedDate]. */
    suspend fun getSessionPolls(eventId: Long, updatedDate: Date): List<SessionPoll>

    /** The session ratings of the event updated at or after [updatedDate]. */
    suspend fun getSessionRatings(eventId: Long, updatedDate: Date): List<SessionRating>

    /** Tells the server that the attendee of the event whose token is [apiToken] uses the app. */
    suspend fun sendActivity(apiToken: String)
}
