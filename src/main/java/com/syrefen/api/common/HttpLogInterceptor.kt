/*
 * Writes one line before each call goes out and one after it returns or throws, timing it with the
 * monotonic nanosecond clock.
 */
package com.syrefen.api.common

import okhttp3.Interceptor
import okhttp3.Response
import java.nio.charset.Charset

/**
 * Logs each request's method and URL, and the response's code and time, through [log].
 */
class HttpLogInterceptor(private val log: (String) -> Unit) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        log("--> ${request.method} ${request.url}")
        val start = System.nanoTime()
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            // The failure is logged and then rethrown unchanged, so callers still see the original
            // exception.
            log("<-- HTTP FAILED: $e")
            throw e
        }
        // Truncating division turns nanoseconds into whole milliseconds; for example, 2_499_999 ns
        // gives 2 ms.
        val tookMs = (System.nanoTime() - start) / 1_000_000
        log("<-- ${response.code} ${response.message} ${response.request.url} (${tookMs}ms)")
        return response
    }

    companion object {
        @JvmField
        val CHARSET: Charset = Charsets.UTF_8
    }
}
