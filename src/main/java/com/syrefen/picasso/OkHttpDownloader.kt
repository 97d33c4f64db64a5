/*
 * Logs every image URL and rewrites each request's Cache-Control before it reaches the network.
 * Picasso's load path goes through OkHttp3Downloader, while createCall returns a raw call to the
 * same client, so both paths share one client and its HTTP cache.
 */
package com.syrefen.picasso

import com.squareup.picasso.Downloader
import com.squareup.picasso.OkHttp3Downloader
import java.util.concurrent.TimeUnit
import logging.Logger
import okhttp3.CacheControl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.connection.RealCall

/**
 * A Picasso [Downloader] on top of OkHttp that requests images with long-lived cache headers.
 */
class OkHttpDownloader(
    private val client: OkHttpClient
) : Downloader {

    private val clientWrapper = OkHttp3Downloader(client)

    private fun Request.withCacheHeaders(): Request {
        // max-age 30 days treats a cached response up to 30 days old as fresh. max-stale 365 days
        // accepts an expired one for up to a year beyond that.
        val cacheHeaderValue = CacheControl.Builder()
            .maxAge(30, TimeUnit.DAYS)
            .maxStale(365, TimeUnit.DAYS)
            .build()
        // cacheControl replaces any Cache-Control header the request already had.
        return newBuilder()
            .cacheControl(cacheHeaderValue)
            .build()
    }

    override fun load(request: Request): Response {
        Logger.log("Picasso", "Fetching image %s", request.url)
        return clientWrapper.load(request.withCacheHeaders())
    }

    override fun shutdown() {
        clientWrapper.shutdown()
    }

    fun createCall(url: String): RealCall {
        Logger.log("Picasso", "Fetching image $url")
        val request = Request.Builder()
            .url(url)
            .build()
            .withCacheHeaders()
        // If newCall returns another Call type, the cast throws ClassCastException.
        return client.newCall(request) as RealCall
    }
}
