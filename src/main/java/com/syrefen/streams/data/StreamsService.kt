package com.syrefen.streams.data

import com.syrefen.api.mobile.entities.Streams
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The streams call of the mobile API (Retrofit), on the API's base URL: the event token and the
 * user go in the headers that ApiInterceptors add. (MobileApi holds no streams call yet.)
 */
interface StreamsService {

    /** The live streams of the event. */
    @GET("events/{eventId}/streams")
    suspend fun getStreams(@Path("eventId") eventId: Long): Streams
}
