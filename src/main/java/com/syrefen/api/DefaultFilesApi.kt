/*
 * Provides file transfers over OkHttp: a progress flow for downloads, a header lookup, a direct
 * download to a path and a PNG multipart upload. downloadFile hands the response to ApiLambda kind
 * 0, which throws ApiException on a status outside 200 to 299 and otherwise writes the body to the
 * path; uploadImage hands its response to ResponseHandler.
 */
package com.syrefen.api

import calls.await
import com.syrefen.api.common.RequestTag
import com.syrefen.api.common.executeRequest
import handlers.ResponseHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import okhttp3.CacheControl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class DefaultFilesApi(private val httpClient: OkHttpClient) : ApiService {
    sealed class DownloadProgress {
        data class Started(val contentLength: Long) : DownloadProgress()
        data class Progress(val progress: Long) : DownloadProgress()
    }

    /**
     * Emits Started with the total length once, on the first callback that reports a known length
     * (total other than -1), then a Progress with the downloaded byte count on each callback, and
     * finally the success or error result. A null from fetch ends the flow with no emissions.
     * trySend drops a progress value when the channel buffer is full instead of suspending.
     */
    override fun getFileProgress(remotePath: String, path: String?): Flow<Result<DownloadProgress>> = channelFlow {
        val res = fetch(remotePath) ?: return@channelFlow
        var started = false
        res.saveToFileProcessingProgress(path) { total, downloaded, done ->
            if (total != -1L && !started) {
                started = true
                trySend(Result.Success(DownloadProgress.Started(total)))
            }
            val r = Result.Success(DownloadProgress.Progress(downloaded))

            trySend(r)
        }.suspendOnSuccess {
            send(it)
        }.onError {
            send(it)
        }
    }

    override suspend fun getHeaders(uri: String) = executeRequest {
        getHeadersRequest(uri)
    }

    /**
     * The no-store cache control keeps this download from being stored in, or served from,
     * OkHttp's cache.
     */
    override suspend fun downloadFile(url: String, path: String) = await(
        httpClient.newCall(
            Request.Builder()
                .get()
                .url(url)
                .cacheControl(CacheControl.Builder().noStore().build())
                .tag(RequestTag)
                .build()
        ),
        ApiLambda(path, 0)
    )

    /**
     * Sends the file as the form part "image" under its own name, always labelled image/png
     * whatever its real format.
     */
    override suspend fun uploadImage(url: String, image: File) = await(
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
        ),
        ResponseHandler(14)
    )
}
