package com.syrefen.tracks

import com.syrefen.api.mobile.entities.Track
import com.syrefen.api.mobile.entities.TrackItem
import com.syrefen.network.ApiException
import retrofit2.HttpException
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The tracks calls of the mobile API (Retrofit), on the API's base URL: the event token and the
 * user go in the headers that ApiInterceptors add.
 */
interface TracksService {

    @GET("tracks")
    suspend fun getTracksRequest(): List<TrackItem>

    @GET("tracks/{trackId}")
    suspend fun getTrackRequest(@Path("trackId") trackId: Long): Track
}

/**
 * The tracks calls under the names the track screens use. A refused call throws the app's
 * [ApiException] with its HTTP status, which the screens check (401: sign in first).
 */
class TracksApi(private val service: TracksService) {

    private suspend fun <T> executeRequest(block: suspend () -> T): T = try {
        com.syrefen.api.common.executeRequest(block)
    } catch (e: HttpException) {
        throw ApiException(e.code(), e.message())
    }

    /** The signed-in attendee's tracks in the current event. */
    suspend fun getTracks() = executeRequest { service.getTracksRequest() }

    /** One track of the current event with its steps and the attendee's progress on them. */
    suspend fun getTrack(trackId: Long) = executeRequest { service.getTrackRequest(trackId) }
}
