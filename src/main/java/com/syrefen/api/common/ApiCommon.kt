package com.syrefen.api.common

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import retrofit2.Converter

/**
 * What the API wrappers share: the converter of [ApiJson] and the way a call is made.
 */
object ApiCommon {

    fun converterFactory(json: ApiJson, contentType: MediaType): Converter.Factory =
        ApiConverters.create(json.json, contentType)

    /**
     * Makes one API call off the main thread; an HTTP error reaches the caller, and a request that
     * got no answer (an IOException) as a NetworkException.
     */
    suspend fun <T> call(block: suspend () -> T): T = try {
        withContext(Dispatchers.IO) { block() }
    } catch (e: java.io.IOException) {
        throw e as? com.syrefen.network.NetworkException ?: com.syrefen.network.NetworkException(e)
    }
}

/**
 * Same as [ApiCommon.call], for the wrappers that name it so; an HTTP error reaches the caller as
 * an ApiException with its status.
 */
suspend fun <T> executeRequest(block: suspend () -> T): T = try {
    ApiCommon.call(block)
} catch (e: retrofit2.HttpException) {
    throw com.syrefen.network.ApiException(e.code(), e.message(), e.response()?.errorBody())
}
