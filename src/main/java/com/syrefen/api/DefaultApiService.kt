/*
 * Implements ApiService over three routes. Installation events go to EventsApi; polls, ratings and
 * activity go to MobileApi; file calls build plain OkHttp requests on the shared client. Every
 * call except getInstallEvents is wrapped in executeRequest. Those calls run on the IO dispatcher,
 * and their failures reach callers as ApiException or NetworkException.
 */
package com.syrefen.api

import app.api.MobileApi
import calls.toResult
import com.syrefen.api.common.executeRequest
import com.syrefen.api.mobile.entities.Event
import com.syrefen.api.mobile.entities.SessionPoll
import com.syrefen.api.mobile.entities.SessionRating
import com.syrefen.api.mobile.entities.UserMetrics
import okhttp3.CacheControl
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.util.Date

/**
 * The [ApiService] of the app: the events through [EventsApi], polls and ratings through
 * [MobileApi], files over the app's OkHttp client.
 */
class DefaultApiService(
    private val httpClient: OkHttpClient,
    private val service: MobileApi,
    private val events: EventsApi,
) : ApiService {

    /**
     * Only ApiCommon.call wraps this call. An HTTP error therefore reaches the caller as
     * retrofit's HttpException rather than an ApiException.
     */
    override suspend fun getInstallEvents(installId: String): List<Event> = events.getInstallEvents(installId)

    override suspend fun getSessionPolls(eventId: Long, updatedDate: Date): List<SessionPoll> = executeRequest {
        service.getSessionPollsRequest(eventId, updatedDate)
    }

    /**
     * Only the response's ratingPolls list is returned; the rest of the response is dropped.
     */
    override suspend fun getSessionRatings(eventId: Long, updatedDate: Date): List<SessionRating> = executeRequest {
        service.getSessionRatingsRequest(eventId, updatedDate).ratingPolls
    }

    /**
     * The activity sent is always of type AppUsage, whatever screen calls this.
     */
    override suspend fun sendActivity(apiToken: String) = executeRequest {
        service.sendActivityRequest(apiToken, UserMetrics(UserMetrics.ActivityType.AppUsage))
    }

    /**
     * A HEAD request fetches no body, so only the response's headers are read.
     */
    override suspend fun getHeaders(uri: String): Headers = executeRequest {
        httpClient.newCall(Request.Builder().head().url(uri).build()).toResult { headers }
    }

    /** noStore keeps the download out of the HTTP cache. */
    override suspend fun downloadFile(url: String, path: String): Unit = executeRequest {
        httpClient.newCall(
            Request.Builder().get().url(url).cacheControl(CacheControl.Builder().noStore().build()).build()
        ).toResult {
            // The response stream is copied into the file at path, creating or overwriting it. use
            // closes both streams even when the copy fails. A response with no body throws at
            // body!!.
            body!!.byteStream().use { input -> File(path).outputStream().use { input.copyTo(it) } }
            Unit
        }
    }

    /** The file is sent as image/png in form field "image"; the response's text is the image's address. */
    override suspend fun uploadImage(url: String, image: File): String = executeRequest {
        // The multipart form is POSTed to url. The whole response body is read as text and
        // returned.
        httpClient.newCall(
            Request.Builder()
                .post(
                    MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("image", image.name, image.asRequestBody("image/png".toMediaType()))
                        .build()
                )
                .url(url)
                .build()
        ).toResult { body!!.string() }
    }
}
